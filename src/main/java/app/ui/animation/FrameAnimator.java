/*
 * Plays frame animations on an ImageView by swapping drawables on Handler timers. loadFrames
 * parses a frame-list XML resource on a background thread into raw image bytes and hands the list
 * to the main thread. showFrame then decodes the next frame on its own thread while the current
 * one is shown, recycling the bitmap before it. playXmlAnimation instead decodes every frame up
 * front into an AnimationDrawable and steps through it with showAnimationFrame. After the last
 * frame each chain runs onFrameEnd.
 */
package app.ui.animation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FrameAnimator{
	public static interface OnFramesLoadedListener{
		public void onFramesLoaded(List<Frame> frames);
	}

	/**
	 * data holds the encoded image, drawable its decoded bitmap while needed, duration its display
	 * time in ms; loaded is a meeting flag between the delay timer and the decoder thread.
	 */
	public static class Frame{
		public byte[] data;
		public Drawable drawable;
		public int duration;
		public boolean loaded = false;
	}
	
	public static void playFrames(final List<Frame> frames, final ImageView view, final Runnable onFrameEnd){
		showFrame(frames, view, onFrameEnd, 0);
	}
	
	// shows a frame, recycles the previous one and decodes the next one;
	// the next frame is shown once both its delay and its decoding are done
	public static void showFrame(final List<Frame> frames, final ImageView view, final Runnable onFrameEnd, final int index){
		// An empty list makes frames.get(0) throw IndexOutOfBoundsException.
		final Frame frame = frames.get(index);
		
		if(index == 0){
			// Only the first frame is decoded on the calling thread; each later one was decoded by
			// the previous step's thread.
			frame.drawable = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(frame.data, 0, frame.data.length));
		}
		else{
			// The previous bitmap is recycled and dropped here, so showing that frame again
			// requires decoding it anew.
			final Frame prevFrame = frames.get(index-1);
			((BitmapDrawable) prevFrame.drawable).getBitmap().recycle();
			prevFrame.drawable = null;
			prevFrame.loaded = false;
			frame.loaded = false;
		}
		
		view.setImageDrawable(frame.drawable);
		
		// new Handler() binds to the calling thread's looper, so showFrame must run on a thread
		// with a Looper; this class calls it only from main-looper tasks.
		new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					if(view.getDrawable() == frame.drawable){
						if(index + 1 < frames.size()){
							Frame nextFrame = frames.get(index+1);
							
							// Whichever of timer and decoder finishes second advances: with
							// duration 66 and a 100 ms decode, the timer sets loaded at 66 and the
							// decoder's post shows the frame at 100; with a 20 ms decode, the
							// timer advances at 66.
							if(nextFrame.loaded){
								showFrame(frames, view, onFrameEnd, index+1);
							}
							else{
								nextFrame.loaded = true;
							}
						}else if(onFrameEnd != null){
							onFrameEnd.run();
						}
					}
				}
			}, frame.duration);
			
		if(index + 1 < frames.size()){
			new Thread(new Runnable(){
					@Override
					public void run(){
						final Frame nextFrame = frames.get(index+1);
						nextFrame.drawable = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(nextFrame.data, 0, nextFrame.data.length));
						new Handler(view.getContext().getMainLooper()).post(new Runnable(){
							@Override
							public void run(){
								if(nextFrame.loaded) showFrame(frames, view, onFrameEnd, index+1); else nextFrame.loaded = true;
							}
						});
					}
				}).start();
		}
	}
	
	public static void playAnimationDrawable(final AnimationDrawable animationDrawable, final ImageView view, final Runnable onFrameEnd, final int index){
		showAnimationFrame(animationDrawable, view, onFrameEnd, index);
	}
	
	public static void playXmlFrames(final int resId, final ImageView view, final Runnable onStart, final Runnable onFrameEnd){
		loadFrames(resId, view.getContext(), new OnFramesLoadedListener(){
				@Override
				public void onFramesLoaded(List<Frame> frames) {
					if(onStart != null) onStart.run();
					playFrames(frames, view, onFrameEnd);
				}
			});
	}
	
	/**
	 * The list is delivered on the main looper even if parsing fails partway, holding the items
	 * read up to that point.
	 */
	public static void loadFrames(final int resId, final Context context, final OnFramesLoadedListener listener){
		new Thread(new Runnable(){
				@Override
				public void run() {
					final List<Frame> frames = new ArrayList<>();
					XmlResourceParser parser = context.getResources().getXml(resId);
					
					try{
						for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()){
							if(eventType == XmlPullParser.START_DOCUMENT){}
							else if(eventType == XmlPullParser.START_TAG && parser.getName().equals("item")){
								byte[] frame = null;
								// Default of 1000 ms for an item without a duration attribute.
								int duration = 1000;
								
								for(int j = 0; j < parser.getAttributeCount(); j++){
									if(parser.getAttributeName(j).equals("drawable")){
										// Drops the first character of the attribute value and
										// parses the rest as a resource id; the raw resource bytes
										// are kept undecoded.
										int resId = Integer.parseInt(parser.getAttributeValue(j).substring(1));
										InputStream ins = context.getResources().openRawResource(resId);
										try{
											frame = FrameAnimator.readBytes(ins);
										}finally{
											ins.close();
										}
									}
									else if(parser.getAttributeName(j).equals("duration")){
										duration = parser.getAttributeIntValue(j, 1000);
									}
								}
								
								Frame frameObject = new Frame();
								frameObject.data = frame;
								frameObject.duration = duration;
								
								frames.add(frameObject);
							}
						}
					}catch(IOException | XmlPullParserException e){
						e.printStackTrace();
					}finally{
						parser.close();
					}
					
					new Handler(context.getMainLooper()).post(new Runnable(){
						@Override
						public void run() {
							if(listener != null) listener.onFramesLoaded(frames);
						}
					});
				}
			}).start();
			
		
	}
	
	/**
	 * Runs entirely on the calling thread and decodes every frame before starting; frameDuration
	 * applies to items until one carries its own duration.
	 */
	public static void playXmlAnimation(int resId, final ImageView view, Runnable onStart, Runnable onFrameEnd, int frameDuration) throws IOException, XmlPullParserException{
		AnimationDrawable anim = new AnimationDrawable();
		
		XmlResourceParser parser = view.getContext().getResources().getXml(resId);
		try{
		
		for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()){
			if(eventType == XmlPullParser.START_DOCUMENT){}
			else if(eventType == XmlPullParser.START_TAG && parser.getName().equals("item")){
				BitmapDrawable frame = null;
				
				for(int j = 0; j < parser.getAttributeCount(); j++){
					if(parser.getAttributeName(j).equals("drawable")){
						int resId2 = Integer.parseInt(parser.getAttributeValue(j).substring(1));
						InputStream ins = view.getContext().getResources().openRawResource(resId2);
						byte[] b;
						try{
							b = readStream(ins);
						}finally{
							ins.close();
						}
					    frame = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(b, 0, b.length));
					}
					else if(parser.getAttributeName(j).equals("duration")){
						// an item without a duration keeps the previous item's duration
						frameDuration = parser.getAttributeIntValue(j, 66);
					}
				}
				
				anim.addFrame(frame, frameDuration);
			}
		}
		}finally{
			parser.close();
		}
		
		if(onStart != null) onStart.run();
		
		showAnimationFrame(anim, view, onFrameEnd, 0);
	}
	
	/**
	 * Uses the AnimationDrawable only to store frames and durations; it is never started, and each
	 * step is a Handler delay of that frame's duration.
	 */
	public static void showAnimationFrame(final AnimationDrawable animation, final ImageView view, final Runnable onFrameEnd, final int index){
		final Drawable frame = animation.getFrame(index);
		
		view.setImageDrawable(frame);
			
		new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					if(view.getDrawable() == frame){
						if(index + 1 < animation.getNumberOfFrames()){
							playAnimationDrawable(animation, view, onFrameEnd, index+1);
						}else if(onFrameEnd != null){
							onFrameEnd.run();
						}
					}
				}
			}, animation.getDuration(index));
	}
	
	public static byte[] readBytes(InputStream ins) throws IOException  {
		return readStream(ins);
	}
	
	/**
	 * Reads to the end of the stream in chunks of up to 4096 bytes, for example a 10,000-byte
	 * stream as 4096, 4096 and 1808; the caller closes the stream.
	 */
	public static byte[] readStream(InputStream ins) throws IOException {
		ByteArrayOutputStream outs = new ByteArrayOutputStream();
		byte[] data = new byte[4096];
		int byteReads;
		while (-1 != (byteReads = ins.read(data))) {
			outs.write(data, 0, byteReads);
		}
		return outs.toByteArray();
	}
	
}

/*
 * Rotates a view about the vertical axis through (centerX, centerY) while moving it along the
 * camera's z axis, with the perspective terms scaled by screen density.
 */
package app.ui.animation;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation
{
	public final float fromDegrees;
	public final float toDegrees;
	public final float centerX;
	public final float centerY;
	public final float depth;
	public Camera camera;
	public final boolean reverse;
	public float scale = 1.0F;

	public FlipAnimation(Context ctx, float fromDegrees, float toDegrees, float centerX, float centerY, float depth, boolean reverse)
	{
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = depth;
		this.reverse = reverse;
		// Display density, used to divide the matrix's perspective terms; on a density-3 screen
		// they become a third.
		this.scale = ctx.getResources().getDisplayMetrics().density;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight)
	{
		super.initialize(width, height, parentWidth, parentHeight);
		this.camera = new Camera();
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation transformation)
	{
		final float fromDegrees = this.fromDegrees;
		// Linear in interpolated time: going from 0 to 180, a time of 0.5 gives 90 degrees.
		float degrees = fromDegrees + ((this.toDegrees - fromDegrees) * interpolatedTime);
		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = transformation.getMatrix();

		camera.save();
		// Reverse moves from z 0 out to depth; otherwise it moves from depth back to 0.
		if(reverse){
			camera.translate(0.0f, 0.0f, depth * interpolatedTime);
		}else{
			camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		// Restoring keeps camera transforms from accumulating across frames.
		camera.restore();

		// scale the perspective terms by the screen density
		float[] mValues = new float[9];
		matrix.getValues(mValues);
		mValues[6] = mValues[6] / scale;
		mValues[7] = mValues[7] / scale;
		matrix.setValues(mValues);

		// Shifts the pivot so the rotation is about the given center rather than the view's
		// origin.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

}

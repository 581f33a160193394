/*
 * Builds styled text for TextViews in three ways: HTML links, an image span that can be made
 * clickable, and a coloured highlight of a substring. Every link overload ends in setLinkSpans. It
 * parses the HTML, collects the URL spans and rebuilds the text with one LinkSpan per URL. It then
 * hands out the targets array to those spans in text order. When a LinkSpan is clicked, it opens
 * its target in WebActivity, records analytics for two known pages and then runs the optional
 * callback.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import app.config.ApiUrls;
import app.analytics.AnalyticsHelper;
import app.analytics.TrackingEvents;
import app.tracking.ClickTagTable;
import app.tracking.TrackingHelper;

import com.selraro.idiom.app.business.web.WebActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpanUtils {

    /*
     * Sets the HTML text of the string resource on #textView and replaces its
     * URL spans with clickable link spans drawn in #color.
     * */
    public static void setClickableLinks(final TextView textView, final int srcTextId,
        @ColorRes int color, String label, Handler.Callback callback, String... targets) {

        String srcText = textView.getContext().getResources().getString(srcTextId);
        // Underline is false here, while the String overload of setClickableLinks passes true, so
        // the two overloads draw their links differently.
        setLinkSpans(textView, srcText, color, label, false, callback, targets);
    }

    /**
     * Colours the links without underlining them and attaches no click callback.
     */
    public static void setPlainLinks(final TextView textView, final int srcTextId,
        @ColorRes int color, String label, String... targets) {

        String srcText = textView.getContext().getResources().getString(srcTextId);
        setLinkSpans(textView, srcText, color, label, false, null, targets);
    }

    /**
     * Underlines the links and attaches no callback; the next overload does the same for text
     * passed in directly.
     */
    public static void setUnderlinedLinks(final TextView textView, final int srcTextId,
        @ColorRes int color, String label, String... targets) {

        String srcText = textView.getContext().getResources().getString(srcTextId);
        setLinkSpans(textView, srcText, color, label, true, null, targets);
    }

    public static void setUnderlinedLinks(final TextView textView, String srcText,
        @ColorRes int color, String label, String... targets) {

        setLinkSpans(textView, srcText, color, label, true, null, targets);
    }

    public static void setClickableLinks(final TextView textView, String srcText,
        @ColorRes int color, String label, Handler.Callback callback, String... targets) {

        setLinkSpans(textView, srcText, color, label, true, callback, targets);
    }

    /**
     * When this value is passed as label, each LinkSpan uses its own visible link text as its
     * label instead of one shared label.
     */
    public static final String LINK_TEXT_PLACEHOLDER = "pdf_pdf_pdf";

    public static void setLinkSpans(final TextView textView, String srcText,
        @ColorRes int color, String label, boolean underline, Handler.Callback callback, String... targets) {

        // Html.fromHtml turns anchor tags into URLSpans. The movement method lets ClickableSpans
        // receive taps, and it also makes the TextView hold its text as a Spannable, which the
        // check below relies on.
        textView.setText(Html.fromHtml(srcText));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();

        if (!(text instanceof Spannable)) return;

        int end = text.length();
        Spannable sp = (Spannable) textView.getText();
        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder urlBuilder = new SpannableStringBuilder(text);
        // The builder keeps the characters but drops every span. The rebuilt text therefore
        // carries only the LinkSpans added below, and other HTML styling such as bold is lost.
        urlBuilder.clearSpans();
        List<LinkSpan> linkSpans = new ArrayList<>();

        for (int i = 0; i < urls.length; i++) {
            // Set the url span to our own custom linkSpan
            int linkSpanStart = sp.getSpanStart(urls[i]);
            int linkSpanEnd = sp.getSpanEnd(urls[i]);

            String spanLabel = label;
            if (LINK_TEXT_PLACEHOLDER.equals(label)) {
                spanLabel = sp.subSequence(linkSpanStart, linkSpanEnd).toString();
            }

            LinkSpan linkSpan = new LinkSpan(textView.getContext(), color, spanLabel);
            // The offsets are stored on the span itself because the static getters and the sort
            // below read them from there.
            linkSpan.setRange(linkSpanStart, linkSpanEnd);
            linkSpan.setUrl(urls[i].getURL());
            LinkSpan.setUnderline(linkSpan, underline);
            LinkSpan.setCallback(linkSpan, callback);
            urlBuilder.setSpan(linkSpan, LinkSpan.getStart(linkSpan), LinkSpan.getEnd(linkSpan),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            linkSpans.add(linkSpan);
        }

        // Sorting by start offset puts the spans in text order, so targets[0] goes to the leftmost
        // link.
        Collections.sort(linkSpans);

        for (int i = 0; i < urls.length; i++) {

            String target = null;
            // Links beyond the end of targets get a null target; for example, three links and two
            // targets leave the last link with none. Extra targets are ignored.
            if (i < targets.length) {
                target = targets[i];
            }

            // Assign the targets to the spans in text order
            linkSpans.get(i).setTarget(target);
        }

        // Replacing the text keeps the movement method set earlier, so the LinkSpans still receive
        // taps.
        textView.setText(urlBuilder);
    }

    public static void setImageSpan(
            final TextView textView, String text, int start, int end, int resourceId) {

        setClickableImageSpan(textView, text, start, end, resourceId, null);
    }

    public static void setClickableImageSpan(final TextView textView, String text,
        int start, int end, int resourceId, final View.OnClickListener listener) {

        // The image is drawn in place of the characters from start to end; the click span, when
        // there is one, covers the same range.
        ImageSpan imageSpan = new ImageSpan(textView.getContext(), resourceId);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(imageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (listener != null) {
            // The movement method is set only when a listener is given; without one the image does
            // not respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            };
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);
    }

    public static void highlightText(TextView view, String text, String target, int color) {
        // Only the first match is coloured: for text "abcab" and target "ab", offsets 0 to 2. If
        // there is no match, the text is set plain.
        int start = text.indexOf(target);
        if (start < 0) {
            view.setText(text);
        } else {
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan foreSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(foreSpan, start, start + target.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(spannableString);
        }
    }

    /**
     * A click span holding a URL, a target page, a label and a click callback. Its colour is
     * resolved from colorRes when it is drawn, and the underline follows the flag. It sorts by
     * start offset so that setLinkSpans can put the spans into text order.
     */
    public static class LinkSpan extends ClickableSpan implements Comparable<LinkSpan> {

        public String url;
        public String target;
        public int start;
        public int end;
        public boolean underline;
        public Handler.Callback callback;
        public Context context;
        @ColorRes
        public int colorRes;
        public String label;

        public LinkSpan(Context context, @ColorRes int colorRes, String label) {
            this.context = context;
            this.colorRes = colorRes;
            this.label = label;
        }

        public static boolean setUnderline(LinkSpan span, boolean underline) {
            span.underline = underline;
            return underline;
        }

        public static int getStart(LinkSpan span) {
            return span.start;
        }

        public static int getEnd(LinkSpan span) {
            return span.end;
        }

        @Override
        public void onClick(View widget) {

            String linkName = "";
            // A non-empty target always opens WebActivity. Only the service-agreement and privacy
            // URLs set a title and fire the two tracking events; any other target opens with an
            // empty title.
            if (!StringUtils.isEmpty(target)) {

                if (ApiUrls.URL_PAGE_SERVICE_AGREEMENT.equals(target)) {
                    linkName = "服务协议";
                    AnalyticsHelper.recordEvent(context, TrackingEvents.loginServiceAgreementButtonStart);
                    TrackingHelper.trackWithKeys(context, ClickTagTable.tag100002PageClick4);

                } else if (ApiUrls.URL_PAGE_PRIVACY.equals(target)) {
                    linkName = "隐私条款";
                    AnalyticsHelper.recordEvent(context, TrackingEvents.loginPrivacyAgreementButtonStart);
                    TrackingHelper.trackWithKeys(context, ClickTagTable.tag100002PageClick3);
                }
                WebActivity.Companion.startAct(context, linkName, target);

            } else {
                StringUtils.isEmpty(url);
            }

            // The callback runs after any navigation and is passed a null Message.
            if (callback != null) callback.handleMessage(null);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The colour is looked up from colorRes on each draw, through the context given to the
            // constructor.
            ds.setColor(context.getResources().getColor(colorRes));
            ds.setUnderlineText(underline);
        }

        public static Handler.Callback setCallback(LinkSpan span, Handler.Callback callback) {
            span.callback = callback;
            return callback;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public void setUrl(String url) {
            // The literal "{url}" is skipped, which leaves url unchanged, that is, null on a new
            // span.
            if ("{url}".equals(url)) return;
            this.url = url;
        }

        @Override
        public int compareTo(@NonNull LinkSpan o) {
            // Offsets are non-negative positions in the text, so the difference cannot overflow.
            // Equal starts compare as equal and keep their order, since Collections.sort is
            // stable.
            return start - o.start;
        }
    }
}

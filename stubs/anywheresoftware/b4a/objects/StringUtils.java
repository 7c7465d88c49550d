// Stand-in for the B4A runtime: StringUtils (text height of a TextView, Base64, URL encoding).
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

public class StringUtils {
    /** Height in pixels of the text laid out in the view's width, paint and line spacing. */
    public int MeasureMultilineTextHeight(TextView view, CharSequence text) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = lp != null && lp.width >= 0 ? lp.width : view.getWidth();
        width = Math.max(0, width - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight());
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), width)
                .setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
                .setIncludePad(view.getIncludeFontPadding())
                .build();
        return layout.getHeight();
    }

    public String EncodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Encodes the text for a URL's query string (form encoding, as java.net.URLEncoder). */
    public String EncodeUrl(String url, String charSet) throws java.io.UnsupportedEncodingException {
        return java.net.URLEncoder.encode(url, charSet);
    }
}

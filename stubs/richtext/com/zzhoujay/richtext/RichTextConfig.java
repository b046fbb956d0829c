// Stand-in for RichText (com.zzhoujay.richtext): the builder returned by RichText.from.
package com.zzhoujay.richtext;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

public class RichTextConfig {
    public static class RichTextConfigBuild {
        private final String source;
        private boolean clickable;

        RichTextConfigBuild(String source) {
            this.source = source == null ? "" : source;
        }

        /** Links in the text open when tapped. */
        public RichTextConfigBuild clickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public void into(TextView textView) {
            // Images in the HTML are not loaded by this stub, unlike RichText, which fetches and
            // shows them.
            textView.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY));
            if (clickable) textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}

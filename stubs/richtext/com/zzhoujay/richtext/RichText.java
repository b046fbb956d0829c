// Stand-in for RichText (com.zzhoujay.richtext): renders HTML text into a TextView with android.text.Html.
package com.zzhoujay.richtext;

public class RichText {
    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }
}

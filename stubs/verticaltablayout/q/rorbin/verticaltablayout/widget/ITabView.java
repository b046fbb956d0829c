// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): the parts of a tab.
package q.rorbin.verticaltablayout.widget;

public interface ITabView {
    /** A badge on the tab (not shown by this stand-in). */
    class TabBadge {
    }

    /** An icon of the tab (not shown by this stand-in). */
    class TabIcon {
    }

    class TabTitle {
        private int colorSelected = 0xFF2979FF;
        private int colorNormal = 0xFF757575;
        private int titleTextSize = 16;
        private String content = "";

        public int getColorSelected() {
            return colorSelected;
        }

        public int getColorNormal() {
            return colorNormal;
        }

        /** In sp. */
        public int getTitleTextSize() {
            return titleTextSize;
        }

        public String getContent() {
            return content;
        }

        public static class Builder {
            private final TabTitle title = new TabTitle();

            public Builder setContent(String content) {
                title.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                title.colorSelected = colorSelected;
                title.colorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                title.titleTextSize = sizeSp;
                return this;
            }

            public TabTitle build() {
                return title;
            }
        }
    }
}

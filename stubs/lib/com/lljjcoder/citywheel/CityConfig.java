// Stand-in for the city picker library's CityConfig (com.lljjcoder.citywheel); only the members this app calls.
package com.lljjcoder.citywheel;

/**
 * Looks and initial selection of the city picker, made by {@link Builder}. Colors are "#rrggbb"
 * texts, text sizes are in sp and the line height is in pixels.
 */
public class CityConfig {

    /** Which columns the picker shows. */
    public enum WheelType {
        /** Province, city and district. */
        PRO_CITY_DIS
    }

    private final Builder builder;

    private CityConfig(Builder builder) {
        // Every getter reads the live builder, so builder calls made after build() still change
        // this config. The library's CityConfig copies the values when it is built.
        this.builder = builder;
    }

    public String getTitle() {
        return builder.title;
    }

    public int getTitleTextSize() {
        return builder.titleTextSize;
    }

    public String getTitleTextColor() {
        return builder.titleTextColor;
    }

    public String getTitleBackgroundColor() {
        return builder.titleBackgroundColor;
    }

    public String getConfirmTextColor() {
        return builder.confirmTextColor;
    }

    public String getConfirmText() {
        return builder.confirmText;
    }

    public int getConfirmTextSize() {
        return builder.confirmTextSize;
    }

    public String getCancelTextColor() {
        return builder.cancelTextColor;
    }

    public String getCancelText() {
        return builder.cancelText;
    }

    public int getCancelTextSize() {
        return builder.cancelTextSize;
    }

    public WheelType getWheelType() {
        return builder.wheelType;
    }

    public boolean isShowBackground() {
        return builder.showBackground;
    }

    public int getVisibleItemsCount() {
        return builder.visibleItemsCount;
    }

    public String getProvince() {
        return builder.province;
    }

    public String getCity() {
        return builder.city;
    }

    public String getDistrict() {
        return builder.district;
    }

    public boolean isProvinceCyclic() {
        return builder.provinceCyclic;
    }

    public boolean isCityCyclic() {
        return builder.cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return builder.districtCyclic;
    }

    public boolean isDrawShadows() {
        return builder.drawShadows;
    }

    public String getLineColor() {
        return builder.lineColor;
    }

    public int getLineHeight() {
        return builder.lineHeight;
    }

    public boolean isShowGAT() {
        return builder.showGAT;
    }

    public static class Builder {

        private String title = "选择地区";
        private int titleTextSize = 18;
        private String titleTextColor = "#585858";
        private String titleBackgroundColor = "#E9E9E9";
        private String confirmTextColor = "#585858";
        private String confirmText = "确定";
        private int confirmTextSize = 16;
        private String cancelTextColor = "#585858";
        private String cancelText = "取消";
        private int cancelTextSize = 16;
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private boolean showBackground = true;
        private int visibleItemsCount = 5;
        private String province = "";
        private String city = "";
        private String district = "";
        private boolean provinceCyclic;
        private boolean cityCyclic;
        private boolean districtCyclic;
        private boolean drawShadows = true;
        private String lineColor = "#C7C7C7";
        private int lineHeight = 1;
        private boolean showGAT;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public Builder titleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder titleBackgroundColor(String titleBackgroundColor) {
            this.titleBackgroundColor = titleBackgroundColor;
            return this;
        }

        public Builder confirTextColor(String confirmTextColor) {
            this.confirmTextColor = confirmTextColor;
            return this;
        }

        public Builder confirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder confirmTextSize(int confirmTextSize) {
            this.confirmTextSize = confirmTextSize;
            return this;
        }

        public Builder cancelTextColor(String cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

        public Builder cancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder cancelTextSize(int cancelTextSize) {
            this.cancelTextSize = cancelTextSize;
            return this;
        }

        public Builder setCityWheelType(WheelType wheelType) {
            this.wheelType = wheelType;
            return this;
        }

        /** Whether the screen behind the picker is dimmed. */
        public Builder showBackground(boolean showBackground) {
            this.showBackground = showBackground;
            return this;
        }

        public Builder visibleItemsCount(int visibleItemsCount) {
            this.visibleItemsCount = visibleItemsCount;
            return this;
        }

        /** Initially selected province, by name. */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        /** Initially selected city, by name. */
        public Builder city(String city) {
            this.city = city;
            return this;
        }

        /** Initially selected district, by name. */
        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean provinceCyclic) {
            this.provinceCyclic = provinceCyclic;
            return this;
        }

        public Builder cityCyclic(boolean cityCyclic) {
            this.cityCyclic = cityCyclic;
            return this;
        }

        public Builder districtCyclic(boolean districtCyclic) {
            this.districtCyclic = districtCyclic;
            return this;
        }

        /** Whether the columns fade out at their top and bottom edges. */
        public Builder drawShadows(boolean drawShadows) {
            this.drawShadows = drawShadows;
            return this;
        }

        public Builder setLineColor(String lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        public Builder setLineHeigh(int lineHeight) {
            this.lineHeight = lineHeight;
            return this;
        }

        /** Whether Hong Kong, Macau and Taiwan are offered as provinces. */
        public Builder setShowGAT(boolean showGAT) {
            this.showGAT = showGAT;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}

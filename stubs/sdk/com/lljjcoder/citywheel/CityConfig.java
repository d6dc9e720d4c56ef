// Stand-in for the citypicker library (crazyandcoder, com.lljjcoder), which no registry serves, with only the members this app calls.
package com.lljjcoder.citywheel;

/**
 * Look of the picker. The stand-in shows lists rather than wheels, so the wheel-only settings
 * (cyclic, shadows) are kept but have no effect; the data always holds every region, whatever
 * showGAT says.
 */
public class CityConfig {
    /** Which levels the picker offers; the app only uses province, city and district. */
    public enum WheelType {
        PRO_CITY_DIS
    }

    public String titleTextColor = "#000000";
    public String titleBackgroundColor = "#FFFFFF";
    public String confirmTextColor = "#000000";
    public String confirmText;
    public int confirmTextSize = 16;
    public String cancelTextColor = "#000000";
    public String cancelText;
    public int cancelTextSize = 16;
    public WheelType wheelType = WheelType.PRO_CITY_DIS;
    public boolean showBackground = true;
    public int visibleItemsCount = 5;
    public boolean provinceCyclic;
    public boolean cityCyclic;
    public boolean districtCyclic;
    public boolean drawShadows;
    public String lineColor = "#C7C7C7";
    public int lineHeight = 1;
    public boolean showGAT;

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder titleTextColor(String color) { config.titleTextColor = color; return this; }

        public Builder titleBackgroundColor(String color) { config.titleBackgroundColor = color; return this; }

        public Builder confirTextColor(String color) { config.confirmTextColor = color; return this; }

        public Builder confirmText(String text) { config.confirmText = text; return this; }

        public Builder confirmTextSize(int sp) { config.confirmTextSize = sp; return this; }

        public Builder cancelTextColor(String color) { config.cancelTextColor = color; return this; }

        public Builder cancelText(String text) { config.cancelText = text; return this; }

        public Builder cancelTextSize(int sp) { config.cancelTextSize = sp; return this; }

        public Builder setCityWheelType(WheelType type) { config.wheelType = type; return this; }

        public Builder showBackground(boolean show) { config.showBackground = show; return this; }

        public Builder visibleItemsCount(int count) { config.visibleItemsCount = count; return this; }

        public Builder provinceCyclic(boolean cyclic) { config.provinceCyclic = cyclic; return this; }

        public Builder cityCyclic(boolean cyclic) { config.cityCyclic = cyclic; return this; }

        public Builder districtCyclic(boolean cyclic) { config.districtCyclic = cyclic; return this; }

        public Builder drawShadows(boolean draw) { config.drawShadows = draw; return this; }

        public Builder setLineColor(String color) { config.lineColor = color; return this; }

        public Builder setLineHeigh(int px) { config.lineHeight = px; return this; }

        public Builder setShowGAT(boolean show) { config.showGAT = show; return this; }

        public CityConfig build() { return config; }
    }
}

// Stand-in for the CountdownView library's display settings and their builder
// (cn.iwgang.countdownview, under the short names d and d.b the callers use), which the registry
// does not serve.
package cn.iwgang.countdownview;

/**
 * Which units a {@link CountdownView} shows. A unit left unset (null) keeps the view's current
 * setting when the settings are applied.
 */
public class d {
    Boolean showDay;
    Boolean showHour;
    Boolean showMinute;
    Boolean showSecond;
    Boolean showMillisecond;

    /**
     * Builds a {@link d}. a sets the days, b the hours, c the minutes, d the seconds and e the
     * milliseconds; a later call to the same setter replaces the earlier value.
     */
    public static class b {
        private final d config = new d();

        public b a(Boolean showDay) {
            config.showDay = showDay;
            return this;
        }

        public b b(boolean showHour) {
            config.showHour = showHour;
            return this;
        }

        public b c(boolean showMinute) {
            config.showMinute = showMinute;
            return this;
        }

        public b d(boolean showSecond) {
            config.showSecond = showSecond;
            return this;
        }

        public b e(boolean showMillisecond) {
            config.showMillisecond = showMillisecond;
            return this;
        }

        public d a() {
            d built = new d();
            built.showDay = config.showDay;
            built.showHour = config.showHour;
            built.showMinute = config.showMinute;
            built.showSecond = config.showSecond;
            built.showMillisecond = config.showMillisecond;
            return built;
        }
    }
}

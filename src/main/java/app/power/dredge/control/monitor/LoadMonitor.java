package app.power.dredge.control.monitor;

/**
 * 四路负载读数；某一路还没有读数时不可用
 */
public class LoadMonitor {

    public static class Channel {
        private volatile double value;
        private volatile boolean available;

        public void record(double value) {
            this.value = value;
            this.available = true;
        }

        public double getValue() {
            return value;
        }

        public boolean isAvailable() {
            return available;
        }
    }

    public final Channel[] channels = {new Channel(), new Channel(), new Channel(), new Channel()};

    public Channel getChannel(int index) {
        return channels[index];
    }

    public void record(int index, double value) {
        channels[index].record(value);
    }
}

package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** The device's memory. */
final class MemoryUtils {

    private MemoryUtils() {
    }

    /** Total memory in bytes, as /proc/meminfo tells it; the VM's limit where it can't be read. */
    static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            if (line != null && line.startsWith("MemTotal:")) {
                return Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
            }
        } catch (IOException | NumberFormatException ignored) {
            // fall back below
        }
        return Runtime.getRuntime().maxMemory();
    }
}

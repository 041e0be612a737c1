/*
 * Binary size units in which each constant is 1024 times the one before, so GIGA_BYTE is
 * 1073741824 bytes. Each constant reads the one declared before it, so their order must stay.
 */
package idm.manager.videohd2018.units;

public enum SizeUnit {
    BYTE(1L, "B"), 
    KILO_BYTE(1024L * BYTE.bytes, "KB"), 
    MEGA_BYTE(1024L * KILO_BYTE.bytes, "MB"), 
    GIGA_BYTE(1024L * MEGA_BYTE.bytes, "GB");
    
    private long bytes;
    private String symbol;
    
    private SizeUnit(long bytes, String symbol) {
        this.bytes = bytes;
        this.symbol = symbol;
    }
    
    public final long getBytes() {
        return this.bytes;
    }
    
    public final String getSymbol() {
        return this.symbol;
    }
}

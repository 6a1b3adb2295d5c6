/*
 * Input stream wrapper whose skip keeps going until n bytes are passed or the stream ends. This
 * differs from the wrapped stream's skip, which may stop early.
 */
package melvevo.com.guiadeskate.utils.net;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class SkipSafeInputStream extends FilterInputStream {

    public SkipSafeInputStream(InputStream inputstream) {
    	super(inputstream);
    }

    public long skip(long n) throws IOException {
    	long skipped;
	    long totalSkippedBytes;
    	
        for (totalSkippedBytes = 0L; totalSkippedBytes < n; totalSkippedBytes += skipped) {
            // Asks for only the bytes still owed; for example, after 6 of 10 bytes it requests 4.
            skipped = in.skip(n - totalSkippedBytes);
            if (skipped == 0L) {
            	// When the wrapped stream skips nothing, reading one byte still makes progress,
            	// and -1 means the end, so the count so far is returned.
            	if(read() < 0) {
                    break;
                }
                skipped = 1L;
            }
		}
        return totalSkippedBytes;
    }
    
}

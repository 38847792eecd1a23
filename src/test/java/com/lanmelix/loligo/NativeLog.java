package com.lanmelix.loligo;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

/**
 * Records what is printed through System.out, where the native stand-ins print each call they
 * receive, while still printing it.
 */
public class NativeLog {
	private static final ByteArrayOutputStream recorded = new ByteArrayOutputStream();
	private static PrintStream original;
	private int from;

	/** Starts recording; has() then looks at what was printed from this point on. */
	public static synchronized NativeLog record() {
		if (original == null) {
			original = System.out;
			final OutputStream tee = new OutputStream() {
				public void write(int b) {
					original.write(b);
					synchronized (recorded) {
						recorded.write(b);
					}
				}

				public void write(byte[] b, int off, int len) {
					original.write(b, off, len);
					synchronized (recorded) {
						recorded.write(b, off, len);
					}
				}
			};
			System.setOut(new PrintStream(tee, true));
		}
		NativeLog log = new NativeLog();
		log.from = all().length();
		return log;
	}

	private static String all() {
		synchronized (recorded) {
			return new String(recorded.toByteArray());
		}
	}

	public String text() {
		return all().substring(from);
	}

	public boolean has(String line) {
		return text().contains(line);
	}

	/** Waits up to 10 seconds for something done on another thread. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}

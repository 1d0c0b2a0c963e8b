/*
 * Unit tests for ThroughputFile: parsing text files into time, bytes and messages points, and
 * looking values up by time. Exact times return stored values, times between points are linearly
 * interpolated, and times outside the first and last points give null.
 */
package quavitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ThroughputFileTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	/**
	 * Each call writes a new temporary UTF-8 file and parses it through the path constructor.
	 */
	private ThroughputFile read(String text) throws Exception {
		File f = folder.newFile();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return new ThroughputFile(f.getPath());
	}
	
	@Test
	public void skipsCommentsAndInterpolatesBetweenPoints() throws Exception {
		// Lines starting with #, /, ! or * are skipped, as are blank and whitespace-only lines;
		// the negative-time line also produces no point, leaving three.
		ThroughputFile file = read("# a\n/ b\n! c\n* d\n-5 1 1\n\n \t\n0 100 1000\n10 200 3000\n20 250 3500\n");
		
		assertEquals(3, file.points.size());
		assertEquals(200.0, file.getBytesAt(10), 0);
		assertEquals(3500.0, file.getMessagesAt(20), 0);
		// Time 4 is 0.4 of the way from 0 to 10, so bytes are 100 + 0.4·100 = 140 and messages are
		// 1000 + 0.4·2000 = 1800.
		assertEquals(140.0, file.getBytesAt(4), 1e-9);
		assertEquals(1800.0, file.getMessagesAt(4), 1e-9);
		// Times just before the first point or after the last give null rather than extrapolating.
		assertNull(file.getBytesAt(-1));
		assertNull(file.getMessagesAt(21));
	}
	
	@Test
	public void oneLineFileGivesItsValuesAtItsTime() throws Exception {
		// With a single point, only its exact time is in range; one nanosecond earlier already
		// falls outside it.
		ThroughputFile file = read("5000000000 2097152 3000000\n");
		
		assertEquals(2097152.0, file.getBytesAt(5000000000L), 0);
		assertEquals(3000000.0, file.getMessagesAt(5000000000L), 0);
		assertNull(file.getBytesAt(4999999999L));
	}
	
}

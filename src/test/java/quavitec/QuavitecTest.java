/*
 * Checks the program's end-to-end output by running Quavitec.main on two temporary sample files
 * and capturing what it prints to standard output. The first argument is passed as a time spacing
 * in seconds; times in the files are read as nanoseconds, and sizes are read in units of 1048576
 * bytes.
 */
package quavitec;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QuavitecTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	/**
	 * Writes the text as UTF-8 into a new file under the per-test temporary folder and returns its
	 * path, so each test gets fresh input files.
	 */
	private String write(String name, String text) throws Exception {
		File f = folder.newFile(name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f.getPath();
	}
	
	@Test
	public void printsIncreasesBetweenKeptPoints() throws Exception {
		String a = write("a.txt", "# time bytes messages\n0 0 0\n1000000000 1048576 1000000\n2000000000 2097152 2012345\n");
		String b = write("b.txt", "500000000 1048576 3000000\n2000000000 3145728 6000000\n3000000000 4194304 7000000\n");
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Standard output is replaced so that the printed table can be compared as a string.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			// 0 and 3 s lie outside b and a; 1 s is only 0.5 s after the kept 0.5 s
			Quavitec.main(new String[] { "0.5", a, b });
		} finally {
			// Restoring in finally keeps later tests printing to the real console even if main
			// throws.
			System.setOut(stdout);
		}
		
		// Rows are expected to end with the platform separator, as println writes them.
		String n = System.lineSeparator();
		// At 2 s, a interpolates to 2 MB and b to 3 MB, giving 5 MB; 5 − 1.5 = 3.5 MB, and
		// messages give 8012345 − 3500000, shown as 4.51 million.
		assertEquals("# time [s]   bytes [MB]     messages [millions of mess]" + n
				+ "0.5 1.5 3.5" + n
				+ "2.0 3.5 4.51" + n, out.toString("UTF-8"));
	}
	
}

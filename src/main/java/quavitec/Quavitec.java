/*
 * Reads each named throughput file, merges all their timestamps into one sorted set, and at each
 * timestamp sums every file's interpolated byte and message values. It keeps a timestamp only when
 * it lies more than one interval after the last kept one, and stores the change in both sums since
 * then. The results are printed as seconds, megabytes and millions of messages, rounded to two
 * decimals.
 */
package quavitec;

import java.io.IOException;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

/**
 * This program aggregates the data from a set of
 * throughput files and prints the result to stdout.
 * 
 */
@SuppressWarnings("unchecked")
public class Quavitec {
	
	public static void main(String[] args) throws NumberFormatException, IOException {
		if (args.length <= 1) {
			System.err.println("Usage: "+Quavitec.class.getSimpleName() + "<interval[s]> <file1> <file2> ...");
			System.exit(1);
		}
		
		double secondsPerInterval = Double.parseDouble(args[0]);
		
		Vector<ThroughputFile> files = new Vector<ThroughputFile>();
		for (int i = 1; i < args.length; i++) {
			ThroughputFile f = new ThroughputFile(args[i]);
			files.add(f);
		}
		
		SortedSet<Long> allPoints = new TreeSet<Long>();
		for (ThroughputFile file : files)
			allPoints.addAll(file.points);
		
		Vector<Long> finalPoints = new Vector<Long>();
		Vector<Double> finalBytes = new Vector<Double>();
		Vector<Double> finalMessages = new Vector<Double>();
		
		Long lastPoint = null;
		Double lastBytes = 0.0;
		Double lastMessages = 0.0;
		for (Long point : allPoints) {
			// bytes
			boolean skip = false;
			double bytes = 0;
			for (ThroughputFile file : files) {
				Double fileBytes = file.getBytesAt(point);
				if (fileBytes == null) {
					skip = true;
					break;
				}
				bytes += fileBytes;
			}
			// messages
			double messages = 0;
			for (ThroughputFile file : files) {
				Double fileMessages = file.getMessagesAt(point);
				if (fileMessages == null) {
					skip = true;
					break;
				}
				messages += fileMessages;
			}
			// A null from any file means the timestamp is outside that file's range, so the
			// timestamp is dropped.
			if (skip)
				continue;
			
			// The interval is converted to nanoseconds: 0.5 s gives 500000000, so a point
			// 600000000 ns after the last kept one is kept. The first kept point records its full
			// sums, as a difference from 0.
			if (lastPoint == null || ( point-lastPoint > (long) (1000000000 * secondsPerInterval) ) ) {
				finalPoints.add(point);
				finalBytes.add(bytes - lastBytes);
				finalMessages.add(messages - lastMessages);
				lastPoint = point;
				lastBytes = bytes;
				lastMessages = messages;
			}
		}
		
		System.out.println("# time [s]   bytes [MB]     messages [millions of mess]");
		for (int i = 0; i < finalPoints.size(); i++) {
			double x = (double) finalPoints.get(i) / 1000000000;
			double y = round(finalBytes.get(i) / 1048576);
			double z = round(finalMessages.get(i) / 1000000);
			System.out.println(round(x) + " " + y + " " + z);
		}
	}

	/**
	 * Keeps two decimals; for example, 3.14159 becomes 3.14.
	 */
	private static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

}

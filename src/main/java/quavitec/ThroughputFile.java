package quavitec;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class represents the information contained
 * in a throughput file.
 * 
 */
public class ThroughputFile {
	
	/**
	 * Parallel lists: index i of each holds one data line's time, byte count and message count.
	 */
	List<Long> points = new ArrayList<Long>();
	List<Long> bytes = new ArrayList<Long>();
	List<Long> messages = new ArrayList<Long>();
	
	public ThroughputFile(String fileName) throws NumberFormatException, IOException {
		BufferedReader in = new BufferedReader(new FileReader(fileName));
		
		try {
			while( in.ready() ) {
				String line = in.readLine();
				StringTokenizer st = new StringTokenizer(line," \t");
				if (!st.hasMoreElements()) continue;
				String first = st.nextToken();
			
				// Lines whose first token starts with one of these marks are comments, so a line
				// cannot begin with a negative time.
				if (first.startsWith("#") || first.startsWith("/") || first.startsWith("!") || first.startsWith("*") || first.startsWith("-"))
					continue;
			
				// Each data line needs at least three whitespace-separated integers, otherwise parsing
				// throws.
				points.add(Long.parseLong(first));
				bytes.add(Long.parseLong(st.nextToken()));
				messages.add(Long.parseLong(st.nextToken()));
			
			}
		} finally {
			in.close();
		}
	}
	
	/**
	 * Returns the (approx) number of bytes originating at the indicated time.
	 * 
	 * @param time time in nanoseconds
	 * @return number of bytes arrived at the instant specified
	 */
	public Double getBytesAt(long time) {
		if (points.size() == 0)
			return null;
		// Times before the first or after the last recorded point give null rather than an
		// extrapolated value.
		if (time < points.get(0))
			return null;
		if (time > points.get(points.size()-1))
			return null;
		
		for (int i = 0; i < points.size(); i++) {
			long x1 = points.get(i);
			long y1 = bytes.get(i);
			if (x1 == time) return (double) y1;
			
			long x2 = points.get(i+1);
			long y2 = bytes.get(i+1);
			if (x2 == time) return (double) y2;
			
			// Between two points the value is interpolated linearly, e.g. points 0 and 10 holding
			// 100 and 200 bytes give 140 at time 4.
			if (x1 < time && time < x2) {
				// linear interpolation
				double speed = (y2 - y1) / (double)(x2-x1);
				return y1 + speed*(time-x1);
			}
		}
		
		// should never reach this line
		return null;
	}
	
	/**
	 * Returns the (approx) number of messages originating at the indicated time.
	 * 
	 * @param time time in nanoseconds
	 * @return number of messages arrived at the instant specified
	 */
	public Double getMessagesAt(long time) {
		if (points.size() == 0)
			return null;
		if (time < points.get(0))
			return null;
		if (time > points.get(points.size()-1))
			return null;
		
		for (int i = 0; i < points.size(); i++) {
			long x1 = points.get(i);
			long y1 = messages.get(i);
			if (x1 == time) return (double) y1;
			
			long x2 = points.get(i+1);
			long y2 = messages.get(i+1);
			if (x2 == time) return (double) y2;
			
			if (x1 < time && time < x2) {
				// linear interpolation
				double speed = (y2 - y1) / (double)(x2-x1);
				return y1 + speed*(time-x1);
			}
		}
		
		// should never reach this line
		return null;
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < points.size(); i++) {
			b.append( points.get(i) + " " + bytes.get(i) + " " + messages.get(i) );
		}
		return b.toString();
	}
	
}

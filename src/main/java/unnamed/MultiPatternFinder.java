/*
 * Scans an o32 image row by row for runs of five alternating pixel states, then groups the
 * candidates it keeps into triples that fit together. findAll walks every iSkip-th row with a
 * small state machine that counts run lengths, and hands each complete set of five counts to the
 * inherited h and m checks. It then calls findTriples. findTriples reads the list that l()
 * returns, sorts it by i() from largest down, and keeps each triple whose i() values are close and
 * whose pairwise m12.b values have the expected ratios. Each kept triple is passed to m12.e and
 * wrapped in a j92.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class MultiPatternFinder extends i92 {
    private static final j92[] NO_RESULTS = new j92[0];

    public MultiPatternFinder(o32 image) {
        super(image);
    }

    public MultiPatternFinder(o32 image, n12 hints) {
        super(image, hints);
    }

    /**
     * These bound qrSize in findTriples: the sum of two pair values divided by twice p1.i() must
     * lie between 9 and 180.
     */
    private static final float MAX_RATIO = 180.0f;
    private static final float MIN_RATIO = 9.0f;
    /**
     * A pair of i() values ends a loop only when they differ by more than 0.5 in absolute terms
     * and by at least 5% of the smaller one. For 10 and 9.4, the gap of 0.6 is 6.4% of 9.4, so the
     * loop breaks.
     */
    private static final float SIZE_TOLERANCE = 0.05f;
    private static final float MODULE_DIFF_LIMIT = 0.5f;

    /**
     * Picks every triple of found patterns whose sizes and mutual distances fit together.
     */
    private h92[][] findTriples() throws f12 {
        List<h92> triples = l();

        int size = triples.size();
        // Fewer than three candidates throw what f12.a() returns. Exactly three are returned as
        // the only triple, with no sorting and no checks.
        if (size < 3) {
            // Couldn't find enough patterns
            throw f12.a();
        }
        if (size == 3) {
            return new h92[][]{{triples.get(0), triples.get(1), triples.get(2)}};
        }
        // Sorting largest first is what makes each break below correct: once a later candidate is
        // too far below the current one, every candidate after it is smaller still.
        Collections.sort(triples, new DescendingSizeComparator());
        List<h92[]> results = new ArrayList<>();
        for (int i = 0; i < size - 2; i++) {
            h92 p1 = triples.get(i);
            if (p1 == null) {
                continue;
            }
            for (int j = i + 1; j < size - 1; j++) {
                h92 p2 = triples.get(j);
                if (p2 == null) {
                    continue;
                }
                // Verify module size
                float moduleSizeDiff1 = (p1.i() - p2.i()) / Math.min(p1.i(), p2.i());
                if (Math.abs(p1.i() - p2.i()) > MODULE_DIFF_LIMIT && moduleSizeDiff1 >= SIZE_TOLERANCE) {
                    // break to next p1
                    break;
                }
                for (int k = j + 1; k < size; k++) {
                    h92 p3 = triples.get(k);
                    if (p3 == null) {
                        continue;
                    }
                    // Verify module size consistent
                    float moduleSizeDiff2 = (p2.i() - p3.i()) / Math.min(p2.i(), p3.i());
                    if (Math.abs(p2.i() - p3.i()) > MODULE_DIFF_LIMIT && moduleSizeDiff2 >= SIZE_TOLERANCE) {
                        // break to next p2
                        break;
                    }

                    h92[] triple = new h92[]{p1, p2, p3};
                    m12.e(triple);
                    j92 info = new j92(triple);
                    // Verify pattern dimension consistent
                    float dA = m12.b(info.b(), info.a());
                    float dB = m12.b(info.c(), info.a());
                    float dC = m12.b(info.b(), info.c());
                    // For example, dA and dC both at 200 with p1.i() at 5 give (200+200)/10 = 40,
                    // which lies inside 9 to 180.
                    float qrSize = (dA + dC) / (p1.i() * 2);
                    if (qrSize > MAX_RATIO || qrSize < MIN_RATIO) {
                        continue;
                    }
                    // The two sides must be about equally long
                    float dB_diff_ratio = Math.abs((dA - dC) / Math.min(dA, dC));
                    if (dB_diff_ratio >= 0.1f) {
                        continue;
                    }
                    // The remaining side must be about as long as the hypotenuse of the other two
                    float dE = (float) Math.sqrt(dA * dA + dC * dC);
                    if (Math.abs((dB - dE) / Math.min(dB, dE)) >= 0.1f) {
                        continue;
                    }
                    results.add(triple);
                }
            }
        }

        // A run in which no triple passes every check also throws, so a normal return always holds
        // at least one triple.
        if (results.isEmpty()) {
            throw f12.a();
        } else {
            return results.toArray(new h92[results.size()][]);
        }
    }

    public j92[] findAll(Map<x02, ?> hints) throws f12 {
        // Only the presence of the TRY_HARDER key counts; its value is not read, and null hints
        // count as false.
        boolean tryHarder = hints != null && hints.containsKey(x02.TRY_HARDER);
        o32 image = k();
        int maxI = image.h();
        int maxJ = image.l();

        // For a 1000-row image, integer division gives 3000/388 = 7. Fewer than 388 rows, or
        // TRY_HARDER, pins the step to 3. Scanning starts at row iSkip-1.
        int iSkip = maxI * 3 / 388;
        if (iSkip < 3 || tryHarder) {
            iSkip = 3;
        }

        int[] stateCount = new int[5];
        for (int i = iSkip - 1; i < maxI; i += iSkip) {
            // Reset the state counts for this row
            b(stateCount);
            // Even states count black runs and odd states count white runs, so states 0 to 4 are
            // black, white, black, white, black.
            int currentState = 0;
            for (int j = 0; j < maxJ; j++) {
                if (image.e(j, i)) {
                    // Black pixel
                    if ((currentState & 1) == 1) {
                        // A black pixel after a white run moves the count on to the next black
                        // run.
                        currentState++;
                    }
                    stateCount[currentState]++;
                } else { // White pixel
                    if ((currentState & 1) == 0) {
                        if (currentState == 4) {
                            // A white pixel in state 4 ends the fifth run. If h and m both accept
                            // the counts, scanning restarts from state 0; otherwise q is applied
                            // to the counts and scanning resumes in state 3.
                            if (h(stateCount)) {
                                if (m(stateCount, i, j)) {
                                    b(stateCount);
                                    currentState = 0;
                                } else {
                                    q(stateCount);
                                    currentState = 3;
                                }
                            } else {
                                q(stateCount);
                                currentState = 3;
                            }
                        } else {
                            // A white pixel ending the black run of state 0 or 2 opens the next
                            // white run.
                            stateCount[++currentState]++;
                        }
                    } else {
                        stateCount[currentState]++;
                    }
                }
            }
            // Checks a pattern that runs up to the right edge, passing maxJ as its end column.
            if (h(stateCount)) {
                m(stateCount, i, maxJ);
            }
        }
        h92[][] results = findTriples();
        List<j92> resultList = new ArrayList<>();
        for (h92[] pattern : results) {
            // Each triple goes through m12.e again before wrapping, just as findTriples did before
            // its checks.
            m12.e(pattern);
            resultList.add(new j92(pattern));
        }
        if (resultList.isEmpty()) {
            return NO_RESULTS;
        } else {
            return resultList.toArray(new j92[resultList.size()]);
        }
    }

    /**
     * Orders patterns from the largest size value to the smallest.
     */
    public static final class DescendingSizeComparator implements Serializable, Comparator<h92> {
        private DescendingSizeComparator() {
        }

        /**
         * Returns -1 when center1 has the larger i(). For 5 and 3, the difference 3-5 is negative,
         * so 5 sorts first; equal values give 0.
         */
        @Override
        public int compare(h92 center1, h92 center2) {
            double d = center2.i() - center1.i();
            return d < 0.0 ? -1 : d > 0.0 ? 1 : 0;
        }
    }
}

/*
 * Tests a Processing sketch by launching it in a real window and driving it through its own draw
 * loop. The sketch is subclassed so that both text overloads record every drawn string in a shared
 * concurrent set before drawing normally. Tests set mouseX and mouseY, then wait on frameCount so
 * that draw reacts as it would to a user. Record positions are captured once at start, before any
 * hover. All tests share one sketch, so each test that reads the screen first hovers to set the
 * language, view or legend it needs.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.BeforeClass;
import org.junit.Test;

import processing.core.PApplet;

/** Runs the sketch on the shipped sheet and drives it by hover, as a user does. */
public class artworks11b_whitelinefixTest {

    /**
     * The number of records the shipped sheet yields; the sketch's artworks array is longer, and
     * index RECORDS is expected to stay null.
     */
    static final int RECORDS = 592;
    /** Every string the sketch draws, so a test can see what is on screen. */
    static final Set<String> drawn = ConcurrentHashMap.newKeySet();
    static artworks11b_whitelinefix sketch;
    /**
     * Positions after the first three frames, taken before any test moves the mouse, so they show
     * where the dots start.
     */
    static float[] startX = new float[RECORDS], startY = new float[RECORDS];

    @BeforeClass
    public static void start() throws Exception {
        // Both overrides call super, so drawing is unchanged while drawn fills; the int overload
        // stores String.valueOf, which lets tests look up drawn years as strings.
        sketch = run(new artworks11b_whitelinefix() {
            @Override
            public void text(String s, float x, float y) {
                drawn.add(s);
                super.text(s, x, y);
            }

            @Override
            public void text(int n, float x, float y) {
                drawn.add(String.valueOf(n));
                super.text(n, x, y);
            }
        });
        for (int i = 0; i < RECORDS; i++) {
            startX[i] = sketch.artworks[i].currxloc;
            startY[i] = sketch.artworks[i].curryloc;
        }
    }

    /**
     * Polls up to 1000 times 20 ms, about 20 seconds, for three frames, so setup has run and draw
     * has started; otherwise the assert fails.
     */
    static artworks11b_whitelinefix run(artworks11b_whitelinefix s, String... args) throws Exception {
        // The sketch name goes after any options such as --sketch-path, the order runSketch reads
        // its arguments in.
        PApplet.runSketch(PApplet.concat(args, new String[] {"artworks11b_whitelinefix"}), s);
        for (int i = 0; i < 1000 && s.frameCount < 3; i++) {
            Thread.sleep(20);
        }
        assertTrue("the sketch draws", s.frameCount >= 3);
        return s;
    }

    /**
     * Waits for n more frames, capped near one second per frame; on timeout it returns without
     * failing.
     */
    static void frames(int n) throws InterruptedException {
        int target = sketch.frameCount + n;
        for (int i = 0; i < 100 * n && sketch.frameCount < target; i++) {
            Thread.sleep(10);
        }
    }

    /**
     * Setting the fields calls no mouse event handlers; only what draw reads from mouseX and
     * mouseY changes.
     */
    static void hover(int x, int y) throws InterruptedException {
        sketch.mouseX = x;
        sketch.mouseY = y;
        frames(3);
        // Clearing after three frames drops strings drawn before the move; the two frames after it
        // refill drawn with what the new hover state shows, while the animation thread keeps
        // adding concurrently.
        drawn.clear();
        frames(2);
    }

    static void hoverView(int view) throws InterruptedException {
        // Question rows sit 25 px apart, so view 0 is hovered at y 74 and view 3 at y 149; the 60
        // extra frames let the easing settle.
        hover(100, 62 + 25 * view + 12);
        frames(60);
    }

    /** The pixel at sketch coordinates x, y, read while drawing is paused. */
    static int pixel(float x, float y) throws InterruptedException {
        // Pausing and sleeping 200 ms lets the current frame finish, so get reads a canvas that is
        // no longer changing.
        sketch.noLoop();
        Thread.sleep(200);
        int c = sketch.get((int) x, (int) y);
        sketch.loop();
        return c;
    }

    /**
     * Sum of the red, green and blue channels, from 0 to 765; tests read above 200 as light and
     * below 100 as dark.
     */
    static int brightness(int c) {
        return (c >> 16 & 0xff) + (c >> 8 & 0xff) + (c & 0xff);
    }

    /**
     * Centre of a dot's 10 px cell: for example currxloc 3 and curryloc 1 give x 25 + 30 + 5 = 60
     * and y 775 - 10 + 5 = 770.
     */
    static int dotPixel(artworks11b_whitelinefix.Artwork a) throws InterruptedException {
        return pixel(25 + a.currxloc * 10 + 5, 775 - a.curryloc * 10 + 5);
    }

    /**
     * Returns the lowest-index match; throwing AssertionError makes a missing case fail the test
     * rather than error.
     */
    static artworks11b_whitelinefix.Artwork first(Predicate<artworks11b_whitelinefix.Artwork> p) {
        for (int i = 0; i < RECORDS; i++) {
            if (p.test(sketch.artworks[i])) {
                return sketch.artworks[i];
            }
        }
        throw new AssertionError("no such artwork in the sheet");
    }

    static Sheet shippedSheet() throws Exception {
        // Reads the sheet from the class path with POI directly, independently of how the sketch
        // loads it.
        return new HSSFWorkbook(artworks11b_whitelinefixTest.class.getResourceAsStream("/data/2013_STAD_met_makers.xls")).getSheetAt(0);
    }

    /** Within each stack the ranks run 1, 2, 3, ...; a negative value stays on the baseline. */
    static void assertRanked(ToIntFunction<artworks11b_whitelinefix.Artwork> value, ToIntFunction<artworks11b_whitelinefix.Artwork> loc) {
        // Groups locs by value in sorted order; each group, once sorted, must be exactly 1..n. For
        // example, locs 2, 1, 3 pass, while 1, 1, 3 fail on the duplicate.
        Map<Integer, List<Integer>> stacks = new TreeMap<>();
        for (int i = 0; i < RECORDS; i++) {
            artworks11b_whitelinefix.Artwork a = sketch.artworks[i];
            if (value.applyAsInt(a) < 0) {
                assertEquals(0, loc.applyAsInt(a));
            } else {
                stacks.computeIfAbsent(value.applyAsInt(a), k -> new ArrayList<>()).add(loc.applyAsInt(a));
            }
        }
        for (List<Integer> locs : stacks.values()) {
            locs.sort(null);
            for (int r = 0; r < locs.size(); r++) {
                assertEquals(r + 1, (int) locs.get(r));
            }
        }
    }

    @Test
    public void startLoadsTheSheetIntoViewOne() throws Exception {
        // Records fill indices 0 to 591 and nothing more.
        assertNotNull(sketch.artworks[RECORDS - 1]);
        assertNull(sketch.artworks[RECORDS]);
        // The first record is sheet row index 2, so two leading rows are skipped.
        Row row = shippedSheet().getRow(2);
        artworks11b_whitelinefix.Artwork a = sketch.artworks[0];
        assertEquals(row.getCell(0).getStringCellValue(), a.maker);
        assertEquals(row.getCell(1).getStringCellValue(), a.objectname);
        assertEquals(row.getCell(2).getStringCellValue(), a.title);
        int[] years = {a.yearmade, a.yearbought, a.artistborn, a.artistdied};
        // Columns 3 to 6 hold the four years, in the order of the years array; a missing cell
        // counts as 0.
        for (int c = 3; c <= 6; c++) {
            Cell cell = row.getCell(c);
            assertEquals(cell == null ? 0 : (int) cell.getNumericCellValue(), years[c - 3]);
        }
        assertRanked(w -> w.boughtminborn, w -> w.boughtminbornloc);
        // Start positions must equal the view 1 goals exactly, since they were taken before any
        // easing.
        for (int i = 0; i < RECORDS; i++) {
            assertEquals(sketch.artworks[i].boughtminborn, startX[i], 0);
            assertEquals(sketch.artworks[i].boughtminbornloc, startY[i], 0);
        }
    }

    @Test
    public void hoveringAQuestionEasesTheDotsToItsView() throws Exception {
        for (int view = 0; view < 4; view++) {
            hoverView(view);
            assertEquals(view, sketch.movingTo);
            for (int i = 0; i < RECORDS; i++) {
                artworks11b_whitelinefix.Artwork a = sketch.artworks[i];
                // View 3 wraps each type's stack into columns of 25: objecttype 2 with loc 53
                // gives x 20 + 2 = 22 and y 52 % 25 + 1 = 3.
                int[][] goals = {
                    {a.boughtminmade, a.boughtminmadeloc},
                    {a.boughtminborn, a.boughtminbornloc},
                    {a.mademinborn, a.mademinbornloc},
                    {a.objecttype * 10 + (a.objecttypeloc - 1) / 25, (a.objecttypeloc - 1) % 25 + 1}};
                assertEquals(goals[view][0], a.currxloc, 0.01);
                assertEquals(goals[view][1], a.curryloc, 0.01);
            }
            if (view == 0) {
                // the top of a stack is drawn on the half scale, and nothing stands at its full-scale place
                artworks11b_whitelinefix.Artwork top = first(a -> a.boughtminmade > 0
                    && a.boughtminmadeloc == sketch.distrBoughtminmade[a.boughtminmade] && a.boughtminmadeloc > 20);
                // A loc over 20 keeps the two sampled places far apart: at loc 21 the half-scale
                // place is y 672 and the full-scale place is y 567.
                float x = 25 + top.currxloc * 10 + 5;
                assertTrue(brightness(pixel(x, 775 - top.curryloc * 5 + 2)) > 200);
                assertTrue(brightness(pixel(x, 775 - top.curryloc * 10 + 2)) < 100);
            }
        }
    }

    @Test
    public void hoveringLeftOfTheLanguageDividerGivesDutch() throws Exception {
        hover(sketch.centerLineLangX - 5, 25);
        assertTrue(sketch.langNL);
        assertTrue(drawn.contains("aangekocht in"));
        hover(sketch.centerLineLangX + 5, 25);
        assertFalse(sketch.langNL);
        assertTrue(drawn.contains("acquired in"));
    }

    @Test
    public void hoveringLeftOfTheQuestionDividerGivesQuestions() throws Exception {
        // Switching to English first makes titelsEN, not the Dutch titles, the strings expected on
        // screen.
        hover(sketch.centerLineLangX + 5, 25);
        hover(sketch.drawQSX - 5, 25);
        assertTrue(sketch.question);
        assertTrue(drawn.contains(sketch.titelsEN[0]));
        hover(sketch.drawQSX + 5, 25);
        assertFalse(sketch.question);
        assertTrue(drawn.contains(sketch.statementsEN[0]));
    }

    @Test
    public void legendHeadingsColourTheDotsByPeriodOrType() throws Exception {
        hoverView(1);
        // Dot colours must equal the palette entries exactly: years before 1981 use entry 9, 1981
        // uses entry 0, and 2013 uses entry 3.
        hover(sketch.legendPeriodX + 5, 100);
        assertTrue(sketch.legendYear);
        assertEquals(sketch.colorChoices[9], dotPixel(first(a -> a.yearbought < 1981)));
        assertEquals(sketch.colorChoices[0], dotPixel(first(a -> a.yearbought == 1981)));
        assertEquals(sketch.colorChoices[3], dotPixel(first(a -> a.yearbought == 2013)));
        hover(sketch.legendObjectNameX + 5, 100);
        assertFalse(sketch.legendYear);
        assertEquals(sketch.colorChoices[2], dotPixel(first(a -> a.objectname.equals("prent"))));
        assertEquals(sketch.colorChoices[7], dotPixel(first(a -> a.objectname.equals("video"))));
        assertEquals(sketch.colorChoices[8], dotPixel(first(a -> a.objectname.equals("keramiek"))));
    }

    @Test
    public void hoveringADotShowsItsLabelAndLine() throws Exception {
        hoverView(1);
        // a lone dot well inside the chart, so nothing covers its line
        artworks11b_whitelinefix.Artwork a = first(w -> w.boughtminborn > 60 && w.boughtminborn < 99
            && sketch.distrBoughtminborn[w.boughtminborn] == 1);
        // A stack of one has loc 1, so its dot's centre is y 775 - 10 + 5 = 770.
        int x = 25 + a.boughtminborn * 10 + 5;
        int y = 775 - 10 + 5;
        // Dutch is checked first; the object name must follow the language, while title, maker and
        // year do not.
        for (boolean dutch : new boolean[] {true, false}) {
            hover(dutch ? sketch.centerLineLangX - 5 : sketch.centerLineLangX + 5, 25);
            hover(x, y);
            assertTrue(drawn.contains(a.title));
            assertTrue(drawn.contains(a.maker + " (" + a.artistborn + ")"));
            assertTrue(drawn.contains(String.valueOf(a.yearmade)));
            assertTrue(drawn.contains(dutch ? a.objectname : a.objectnameEN));
        }
        // A light pixel at y 500 in the dot's column, far above the dot, shows the line drawn from
        // it.
        assertTrue(brightness(pixel(x, 500)) > 200);
    }

    @Test
    public void ranksAreOneBasedAndNegativeDifferencesStayOnTheBaseline() {
        // Used only for its assertion: at least one negative difference exists, so the baseline
        // branch of assertRanked is exercised.
        first(a -> a.boughtminmade < 0);
        assertRanked(a -> a.boughtminmade, a -> a.boughtminmadeloc);
        assertRanked(a -> a.mademinborn, a -> a.mademinbornloc);
        assertRanked(a -> a.objecttype, a -> a.objecttypeloc);
    }

    @Test
    public void objectNamesMapToTypes() {
        // Each case lists the Dutch name, the expected objecttype and the English name.
        String[][] cases = {{"foto", "0", "photo"}, {"fotocollage", "0", "photo"}, {"video", "7", "film"},
            {"overig", "8", "other"}, {"keramiek", "8", "other"}};
        for (String[] c : cases) {
            artworks11b_whitelinefix.Artwork a = first(w -> w.objectname.equals(c[0]));
            assertEquals(Integer.parseInt(c[1]), a.objecttype);
            assertEquals(c[2], a.objectnameEN);
        }
    }

    @Test
    public void dividersThemselvesChangeNothing() throws Exception {
        // Hovering 5 px to one side sets each flag; hovering exactly on each divider afterwards
        // must keep it. Running both sides checks both states of every flag.
        for (int side : new int[] {-5, 5}) {
            hover(sketch.drawQSX + side, 25);
            hover(sketch.centerLineLangX + side, 25);
            hover(sketch.legendObjectNameX + side, 100);
            boolean question = sketch.question, dutch = sketch.langNL, period = sketch.legendYear;
            hover(sketch.drawQSX, 25);
            hover(sketch.centerLineLangX, 25);
            hover(sketch.legendObjectNameX, 100);
            assertEquals(question, sketch.question);
            assertEquals(dutch, sketch.langNL);
            assertEquals(period, sketch.legendYear);
        }
    }

    @Test
    public void readingStopsAtTheFirstEmptyMaker() throws Exception {
        File folder = Files.createTempDirectory("sketch").toFile();
        new File(folder, "data").mkdir();
        Sheet sheet = shippedSheet();
        // one row left out after the records, then one more record
        sheet.createRow(sheet.getLastRowNum() + 2).createCell(0).setCellValue("after the gap");
        try (OutputStream out = new FileOutputStream(new File(folder, "data/2013_STAD_met_makers.xls"))) {
            sheet.getWorkbook().write(out);
        }
        // A second sketch whose --sketch-path points at the temporary folder, so its data file is
        // the altered copy.
        artworks11b_whitelinefix other = run(new artworks11b_whitelinefix(), "--sketch-path=" + folder);
        // Stopping its loop leaves only the loaded records to check, which must end at the same
        // index as the shipped sheet.
        other.noLoop();
        assertNotNull(other.artworks[RECORDS - 1]);
        assertNull(other.artworks[RECORDS]);
    }
}

/*
 * A Processing sketch that loads a spreadsheet of artworks once in setup and works out, for each
 * row, three year differences and the row's stack height in each of four layouts. Each frame then
 * eases every dot toward its place in the layout chosen by movingTo. Each draw call paints the
 * gridlines and axis labels first, then the header, then the dots, and reads the mouse last, so
 * hover changes take effect on the next frame. Hovering, not clicking, switches the view,
 * language, title mode and legend. Grid and dots share blocksize as their unit, and view 0 halves
 * the vertical scale.
 */
import de.bezier.data.XlsReader;

import processing.core.PApplet;
import processing.core.PFont;

public class artworks11b_whitelinefix extends PApplet {
 
/**
 * Layout in pixels: the top header holds the title and toggles, the second holds the chart titles
 * and legend, and the chart baseline sits marginB above the bottom edge.
 */
int topHeaderH = 50;
int secondHeaderH = 125;
int marginB = 25;
int marginLeft = 25;
/**
 * Center x of the ?|! toggle; the glyphs sit drawQSoffsetX to each side, and checkMouse reacts
 * within twice that distance of the center.
 */
int drawQSX = 1050;
int drawQSoffsetX = 12;
/**
 * Center x of the NL|EN toggle, laid out and hit-tested the same way as the ?|! toggle.
 */
int centerLineLangX = 1125;
int offsetLangX = 12;
/**
 * Left edges of the two legend columns; checkMouse also uses them as the hover boundaries between
 * the period and object-type legends.
 */
int legendPeriodX = 825;
int legendObjectNameX = 975;
// setup reader
XlsReader reader;
 
Artwork[] artworks;
 
PFont myFont;
PFont myBoldFont;
 
String extrazero;
int mouseXcorr, mouseYcorr;
/**
 * legendYear picks coloring by acquisition period or by object type; question picks question
 * titles or statement titles.
 */
boolean legendYear = true; 
boolean langNL = false;
boolean question = false;
/**
 * Scratch results written by determineGoal and determineGoalLines and read right after each call,
 * so they only ever hold the goal of the item last handled.
 */
float xgoal, ygoal, varblocksize, ylinegoal;
String tempTitle;
int tot5, tot10, tot15;
int langer;
int blocksize;
/**
 * Current view 0 to 3, equal to the index of the hovered chart title: artwork age at purchase,
 * artist age at purchase, artist age when made, object type.
 */
int movingTo;
/**
 * Current y of each gridline; only entries at multiples of 10 (0 to 120) are drawn and eased.
 */
int [] bgLines = new int[130];
/**
 * Counters indexed by a year difference or type index, used while loading to give each artwork its
 * height in its stack; with 200 slots, differences must stay below 200.
 */
int [] yearsWaiting, distrBoughtminborn, distrMademinborn, distrBoughtminmade, distrObjecttype;
/**
 * Ten hues: indices 0 to 3 color the periods, 0 to 8 the object types, and 9 purchases before the
 * first period.
 */
int [] colorChoices;
 
/**
 * Parallel arrays indexed by object type; the alternate name maps a variant to the same type, and
 * index 8 is the catch-all.
 */
String [] objectNames = {"foto","tekening", "prent", "schilderij", "sculptuur", "installatie", "collage", "film", "overig"};
String [] objectNamesAlt = {"fotocollage","tekeningenserie", "prentserie", "", "", "", "", "video", ""};
String [] objectNamesEN = {"photo","drawing", "print", "painting", "sculpture", "installation", "collage", "film", "other"};
 
/**
 * Acquisition periods in ascending order, which determineColors relies on.
 */
int [] periodStarts = {1981, 1991, 2001, 2011};
int [] periodEnds = {1990, 2000, 2010, 2013};
/**
 * One text per view in each language and mode, indexed like movingTo.
 */
String [] titels = {
                    "Hoe oud was het kunstwerk toen het werd aangekocht?", 
                    "Hoe oud was de kunstenaar toen het kunstwerk werd aangekocht?", 
                    "Hoe oud was de kunstenaar toen het kunstwerk gemaakt werd?", 
                    "Wat voor soort kunstwerk is het?"
                };
String [] titelsEN = {
                    "How old was the artwork when it was acquired?",
                    "How old was the artist when the artwork was acquired?", 
                    "How old was the artist when the artwork was made?",
                    "What kind of artwork is it?"
                };
String [] statements = {
                    "Er wordt vooral gloednieuwe kunst gekocht.",
                    "Als 32 en 39 jarige kunstenaar is je verkoopkans het hoogst.", 
                    "De meeste kunst is gemaakt door 25-45 jarigen.",
                    "Prenten, foto's en tekeningen zijn het populairst."
                };
String [] statementsEN = {
                    "Fresh new art is bought the most.",
                    "At 32 and 39 years-old you're most likely to sell to the city collection.",
                    "Most city collection art is made by 25-45 year-olds.",
                    "Prints, photography and drawings are the most popular."
                };
int legendx;
 
public void setup() {
    size(1200, 800);
    // Every fill below uses HSB with channels from 0 to 100, and createColors must run after this
    // line because color() encodes with the mode in force.
    colorMode(HSB, 100);
    noStroke();
    // Fixed capacity: loadSheet fills one slot per record with no bounds check, so the sheet must
    // hold at most 596 records.
    artworks = new Artwork[596];
    blocksize = 10;
    // Starts in view 1, the layout loadSheet uses for the starting positions, so nothing moves on
    // the first frame.
    movingTo = 1;
    legendx = width - 160;
    yearsWaiting = new int[200];
    distrBoughtminborn = new int[200];
    distrMademinborn = new int[200];
    distrBoughtminmade = new int[200];
    distrObjecttype = new int[200];
    colorChoices = new int[10];
    createColors();
    // createLines reads height, so it must follow size().
    createLines();
    loadSheet();
    myFont = createFont("HelveticaNeue-Bold", 14);
    myBoldFont = createFont("HelveticaNeue-Bold", 21, true);
    textFont(myFont);
    smooth();
    ellipseMode(CORNER);
}
 
public void draw() {
    background(0);
    mouseXcorr = mouseX-marginLeft;
    mouseYcorr = mouseY;
    pushMatrix();
    translate(marginLeft, 0);
    backgroundStripes();
    drawChartNumbers();
    popMatrix();
    // The header's black rectangle hides gridlines eased up into the header area; the dots come
    // after it, so they are painted over it.
    drawHeader();
    pushMatrix();
    translate(marginLeft, 0);
    drawArtworksMoving();
    popMatrix();
    // Mouse state is read after drawing, so a hover change shows from the next frame.
    checkMouse();
}
 
/**
 * One spreadsheet row plus derived ages, a 1-based stack position per view (the loc fields), and
 * the dot's current animated position.
 */
class Artwork {
    int location, yearmade, yearbought, artistborn, artistdied;
    int boughtminmade, mademinborn, boughtminborn;
    int boughtminmadeloc, mademinbornloc, boughtminbornloc;
    /**
     * Animated position in block units, not pixels: x is years or type column and y is stack
     * height, both scaled in drawArtworksMoving.
     */
    float currxloc, curryloc;
    int objecttype, objecttypeloc;
    String maker, objectname, objectnameEN, title;
 
    Artwork(int location, String maker, String objectname, String title, int yearmade, int yearbought, int artistborn, int artistdied, int boughtminmade, int mademinborn, int boughtminborn, int boughtminmadeloc, int mademinbornloc, int boughtminbornloc, float currxloc, float curryloc, int objecttype, int objecttypeloc, String objectnameEN) {
        this.location = location;
        this.maker = maker;
        this.objectname = objectname;
        this.title = title;
        this.yearmade = yearmade;
        this.yearbought = yearbought;
        this.artistborn = artistborn;
        this.artistdied = artistdied;
        this.boughtminmade = boughtminmade;
        this.mademinborn = mademinborn;
        this.boughtminborn = boughtminborn;
        this.boughtminmadeloc = boughtminmadeloc;
        this.mademinbornloc = mademinbornloc;
        this.boughtminbornloc = boughtminbornloc;
        this.currxloc = currxloc;
        this.curryloc = curryloc;
        this.objecttype = objecttype;
        this.objecttypeloc = objecttypeloc;
        this.objectnameEN = objectnameEN;
    }
}
 
/**
 * Draws 12 dim bands, each 5 blocks wide and starting every 10 blocks (x = 0, 100 ... 1100), from
 * the header's bottom edge downward, giving alternating decade columns.
 */
public void backgroundStripes() {
    for (int i = 0 ; i < 120 ; i++) {
        if (i%10==0) {
            fill(10, 10, 8);
            rect(i*blocksize, topHeaderH+secondHeaderH, 5*blocksize, height);
        }
    }
}
 
public void drawChartNumbers() {
    // Draws each gridline at its current y, then moves it a quarter of the way toward its goal for
    // the current view.
    for (int i = 0 ; i < bgLines.length ; i++) {
        if (i%10==0) {
            determineGoalLines(i);
            // Higher lines fade: brightness 20 at i = 0 down to 8 at i = 120.
            fill(100, 0, 20-i*.1f);
            // Starts at -marginLeft to undo the caller's translate, so the line spans the full
            // window.
            rect(-marginLeft, bgLines[i], width, 1);
            textAlign(RIGHT);
            // i is a multiple of 10 here, so this skips only the 0 label.
            if (i>1) {
                text(i, width-30, bgLines[i]);
            }
            textAlign(LEFT);
            bgLines[i] = parseInt(bgLines[i] + (ylinegoal - bgLines[i]) / 4.0f);
        }
    }
    fill(100, 0, 100);
    if (movingTo <= 2) {
        // Age labels 0 to 100 every 10 blocks, matching the x = years * blocksize of the dots.
        for (int i = 0 ; i < 110 ; i++) {
            if (i%10==0) {
                text(i, i*blocksize, height-8);
            }
        }
        String label = "leeftijd kunstwerk";
        if (movingTo == 0 && langNL==true) {
            label = "- leeftijd kunstwerk";
        } 
        else if (movingTo == 0 && langNL==false) {
            label = "- artwork age";
        }
        else if ((movingTo == 1 || movingTo == 2) && langNL==true) {
            label = "- leeftijd kunstenaar";
        } 
        else if ((movingTo == 1 || movingTo == 2) && langNL==false) {
            label = "- artist age";
        }
        // Every view from 0 to 2 matches one branch above, so the initial label is always
        // replaced.
        text(label, 108 * blocksize, height-8);
    }
    if (movingTo == 3) {
        for (int i = 0 ; i < objectNames.length ; i++) {
            if (langNL==true) {
                // Type labels every 10 blocks, matching the objecttype*10 column start in
                // determineGoal.
                text(objectNames[i], i * blocksize*10, height-5);
            } 
            else if (langNL==false) {
                text(objectNamesEN[i], i * blocksize*10, height-8);
            }
        }
        return;
    }
}
 
/**
 * Hover handling by region: top header toggles, title rows pick the view, legend columns pick the
 * coloring.
 */
public void checkMouse() {
    if (mouseY>0 && mouseY<topHeaderH) {
        if (mouseX>drawQSX-2*drawQSoffsetX && mouseX<drawQSX+2*drawQSoffsetX) {
            // A cursor exactly on the center x matches neither half and leaves the state
            // unchanged.
            if (mouseX<drawQSX) {
                question = true;
            }
            if (mouseX>drawQSX) {
                question = false;
            }
        }
        if (mouseX>centerLineLangX-2*offsetLangX && mouseX<centerLineLangX+2*offsetLangX) {
            if (mouseX<centerLineLangX) {
                langNL = true;
            }
            if (mouseX>centerLineLangX) {
                langNL = false;
            }
        }
    }
    if (mouseY>topHeaderH && mouseY<topHeaderH+secondHeaderH) {
        if (mouseX>marginLeft && mouseX<750) {
            for (int i = 0 ; i < titels.length ; i++) {
                int rowHeight = 25;
                // Rows start at 50 + 12 = 62 and are 25 px tall: row 0 is 62 to 87, row 3 is 137
                // to 162, and the border pixels belong to no row.
                int rowTop = (topHeaderH+marginB/2) + rowHeight * i;
                int rowBottom = (topHeaderH+marginB/2) + rowHeight * (i+1);
                if (mouseY>rowTop && mouseY<rowBottom) {
                    movingTo = i;
                }
            }
        }
        if (mouseX>legendPeriodX && mouseX<legendObjectNameX) {
            legendYear = true;
        } else if (mouseX>legendObjectNameX && mouseX<width) {
            legendYear = false;
        }
    }
}
 
public void createColors() {
    for (int i = 0 ; i < colorChoices.length ; i++) {
        // Hues 0, 10 ... 90 at saturation 80 and full brightness.
        colorChoices[i] = color(10*i, 80, 100);
    }
}
 
public void createLines() {
    for (int i = 0 ; i < bgLines.length ; i++) {
        bgLines[i] = height - marginB - i * blocksize;
    }
}
 
public void determineGoalLines(int i) {
    if (movingTo == 0) {
        // Half scale in view 0: line i goes to 775 - 5i, so lines up to 120 fit between the
        // baseline and the header.
        ylinegoal = height - marginB - ( (i * blocksize)/2 );
    } 
    else if (movingTo > 0) {
        ylinegoal = height - marginB - (i * blocksize);
    }
}
 
/**
 * Reads the chosen view's x and y in block units for artwork i into xgoal and ygoal.
 */
public void determineGoal(int i) {
    if (movingTo == 0) {
        xgoal = artworks[i].boughtminmade;
        ygoal = artworks[i].boughtminmadeloc;
    }
    if (movingTo == 1) {
        xgoal = artworks[i].boughtminborn;
        ygoal = artworks[i].boughtminbornloc;
    }
    if (movingTo == 2) {
        xgoal = artworks[i].mademinborn;
        ygoal = artworks[i].mademinbornloc;
    }
    if (movingTo == 3) {
        // Each type fills columns 25 dots tall, left to right: type 2 at position 60 gives x = 20
        // + 59/25 = 22 and y = 59 % 25 + 1 = 10.
        xgoal = artworks[i].objecttype*10 + floor((artworks[i].objecttypeloc-1)/25);
        ygoal = (artworks[i].objecttypeloc-1)%25+1;
    }
}
 
public void determineColors(int i) {
    if (legendYear) {
        fill(colorChoices[9]);
        for (int j = 0 ; j<periodStarts.length ; j++) {
            // Periods are ascending, so the last matching start wins: a 1995 purchase matches 1981
            // and 1991 and gets color 1, and a purchase before 1981 keeps color 9.
            if (artworks[i].yearbought >= periodStarts[j]) {
                fill(colorChoices[j]);
            }
        }
        return;
    } 
    else if (!legendYear) {
        fill(colorChoices[8]);
        for (int j = 0; j < objectNames.length ; j++) {
            // Matches the main or alternate name; the last match wins, and a name matching neither
            // keeps color 8.
            if (artworks[i].objectname.equals(objectNames[j]) || artworks[i].objectname.equals(objectNamesAlt[j])) {
                fill(colorChoices[j]);
            }
        }
        return;
    }
}
 
 
public void drawArtworksMoving() {
    textFont(myFont);
    // Goes from high to low index, so lower-index dots are painted later, on top.
    for (int i = artworks.length-5 ; i > -1 ; i--) {
        // Position drawn and hit-tested is the one before this frame's easing step.
        float x = artworks[i].currxloc*blocksize;
        float y = 0;
        if (movingTo == 0) {
            y = (height - marginB) - (( artworks[i].curryloc*blocksize)/2);
        }
        else if (movingTo > 0) {
            y = (height - marginB) - (artworks[i].curryloc*blocksize);
        }
        determineGoal(i);
        // Each frame closes a quarter of the remaining gap, in float: a gap of 40 becomes 30, then
        // 22.5.
        artworks[i].currxloc = artworks[i].currxloc + ((xgoal-artworks[i].currxloc) / 4.0f);
        artworks[i].curryloc = artworks[i].curryloc + ((ygoal-artworks[i].curryloc) / 4.0f);
        determineColors(i);
        // The hit box uses mouseXcorr because the dots are drawn under translate(marginLeft, 0); mouseY
        // needs no correction. In view 0 the box is only half a block tall, matching the flattened
        // ellipse.
        if (((movingTo > 0 && mouseXcorr>=x && mouseXcorr<x+blocksize && mouseY>=y && mouseY<y+blocksize) || (movingTo == 0 && mouseXcorr>=x && mouseXcorr<x+blocksize && mouseY>=y && mouseY<y+(blocksize/2)))) {
            // Fill stays white for the ellipse below, so the hovered dot is drawn white.
            fill(100, 0, 100);
            stroke(100, 0, 100);
            strokeWeight(1);
            // Near the left edge in view 0, the tooltip goes at a fixed x of 25 and has no
            // connector line.
            if (movingTo == 0 && x<19) {
                text(artworks[i].title, 2*blocksize+(blocksize/2), 250);
                text(artworks[i].maker + " (" + artworks[i].artistborn + ")", 2*blocksize+(blocksize/2), 265);
                text(artworks[i].yearmade, 2*blocksize+(blocksize/2), 280);
                if (langNL == true) {
                    text(artworks[i].objectname, 2*blocksize+(blocksize/2), 295);
                } else if (langNL == false) {
                    text(artworks[i].objectnameEN, 2*blocksize+(blocksize/2), 295);
                }
            } 
            else if (x>1000) {
                // Right-aligned so the text ends at the dot's center instead of running past the
                // right edge.
                textAlign(RIGHT);
                // Connector runs from the cursor up to y 305, just below the four tooltip lines at
                // 250 to 295.
                line(x+blocksize/2, mouseY, x+blocksize/2, 305);
                noStroke();
                text(artworks[i].title, x+blocksize/2, 250);
                text(artworks[i].maker + " (" + artworks[i].artistborn + ")", x+blocksize/2, 265);
                text(artworks[i].yearmade, x+blocksize/2, 280);
                if (langNL == true) {
                    text(artworks[i].objectname, x+blocksize/2, 295);
                } else if (langNL == false) {
                    text(artworks[i].objectnameEN, x+blocksize/2, 295);
                }
                textAlign(LEFT);
            } 
            else {
                line(x+blocksize/2, mouseY, x+blocksize/2, 305);
                noStroke();
                text(artworks[i].title, x+blocksize/2, 250);
                text(artworks[i].maker + " (" + artworks[i].artistborn + ")", x+blocksize/2, 265);
                text(artworks[i].yearmade, x+blocksize/2, 280);
                if (langNL == true) {
                    text(artworks[i].objectname, x+blocksize/2, 295);
                } else if (langNL == false) {
                    text(artworks[i].objectnameEN, x+blocksize/2, 295);
                }
            }
            noStroke();
        }
        if (movingTo == 0) {
            // Half-height dots in view 0 match its halved vertical scale.
            ellipse(x, y, blocksize, blocksize/2);
        } else if (movingTo > 0) {
            ellipse(x, y, blocksize, blocksize);
        }
    }
}
 
public void drawHeader() {
    fill(0, 0, 0);
    // Black cover for both headers plus 3 px, drawn without translation.
    rect(0, 0, width, topHeaderH+secondHeaderH+3);
    drawAppTitle();
    drawNLEN();
    drawQS();
    drawLines();
    drawChartTitle();
    drawLegend();
}
 
public void drawAppTitle() {
    fill(100, 0, 100);
    String s = "Stadscollectie";
    if (langNL == false) {
        s = "City collection";
    }
    // Switches to the bold font and back to myFont, which the other routines expect on entry.
    textFont(myBoldFont);
    textAlign(LEFT, CENTER);
    text("Museum Boijmans Van Beuningen / " + s, marginLeft, topHeaderH/2);
    textFont(myFont);
}
 
public void drawLines() {
    stroke(100, 0, 50);
    strokeWeight(1);
    line(marginLeft/2, topHeaderH, width-marginLeft/2, topHeaderH);
    line(marginLeft/2, topHeaderH+secondHeaderH, width-marginLeft/2, topHeaderH+secondHeaderH);
    noStroke();
}
 
public void drawNLEN() {
    textAlign(RIGHT, CENTER);
    // Selected language in full white, the other at half brightness; saturation 0 makes these
    // grays.
    if (langNL) {
        fill(100, 0, 100);
    } 
    else if (!langNL) {
        fill(100, 0, 50);
    }
    // Labels sit offsetLangX either side of the divider, inside the ±2*offsetLangX zones
    // checkMouse tests.
    text("NL", centerLineLangX-offsetLangX, topHeaderH/2);
    textAlign(CENTER, CENTER);
    fill(100, 0, 50);
    text("|", centerLineLangX, topHeaderH/2);
    textAlign(LEFT, CENTER);
    if (langNL==false) {
        fill(100, 0, 100);
    } 
    else if (langNL==true) {
        fill(100, 0, 50);
    }
    text("EN", centerLineLangX+offsetLangX, topHeaderH/2);
}
 
public void drawQS() {
    textAlign(RIGHT, CENTER);
    // Same scheme as the language toggle: "?" is lit when question titles are shown, "!" when
    // statements are.
    if (question) {
        fill(100, 0, 100);
    } 
    else if (!question) {
        fill(100, 0, 50);
    }
    text("?", drawQSX-drawQSoffsetX, topHeaderH/2);
    textAlign(CENTER, CENTER);
    fill(100, 0, 50);
    text("|", drawQSX, topHeaderH/2);
    textAlign(LEFT, CENTER);
    if (question==false) {
        fill(100, 0, 100);
    } 
    else if (question==true) {
        fill(100, 0, 50);
    }
    text("!", drawQSX+drawQSoffsetX, topHeaderH/2);
}
 
public void drawChartTitle() {
    int titleY = topHeaderH + marginB/2;
    int rowHeight = 25;
    noStroke();
    textFont(myBoldFont);
    for (int i = 0 ; i < titels.length ; i++) {
        fill(100, 0, 50);
        if (movingTo==i) {
            fill(100, 0, 100);
        }
        String s = titels[i];
        // Four combinations: question with NL keeps titels, question with EN gives titelsEN, and
        // without question NL gives statements and EN gives statementsEN.
        if (question && !langNL) {
            s = titelsEN[i];
        } 
        else if (!question && langNL) {
            s = statements[i];
        } 
        else if (!question && !langNL) {
            s = statementsEN[i];
        }
        textAlign(LEFT, BOTTOM);
        // Bottom-aligned at 62 + 25i + 26, so row 0 ends at 88, next to the 87 row edge checkMouse
        // uses.
        text(s, marginLeft, titleY + i*rowHeight + 26);
    }
    textFont(myFont);
    textAlign(LEFT, TOP);
}
 
public void drawLegend() {
    // Header at 50 + 12 + 25 = 87 and items from 105, 15 px apart.
    int headerY = topHeaderH + marginB/2 + 25;
    int itemStartY = headerY + 18;
    int itemSpacing = 15;
    textFont(myFont);
    textAlign(LEFT, BOTTOM);
    fill(100, 0, 50);
    if (legendYear) {
        fill(100, 0, 100);
    }
    String s = "aangekocht in";
    if (!langNL) {
        s = "acquired in";
    }
    text(s, legendPeriodX, headerY);
    for (int i = 0 ; i < periodStarts.length ; i++) {
        fill(100, 0, 50);
        if (legendYear) {
            // Only the active legend shows its hues; the other is dimmed gray.
            fill(colorChoices[i]);
        }
        text(periodStarts[i] + " - " + periodEnds[i], legendPeriodX, itemStartY + itemSpacing*i);
    }
    fill(100, 0, 50);
    if (!legendYear) {
        fill(100, 0, 100);
    }
    String s1 = "soort object";
    if (!langNL) {
        s1 = "object type";
    }
    text(s1, legendObjectNameX, headerY);
    for (int i = 0 ; i < objectNames.length ; i++) {
        fill(100, 0, 50);
        if (!legendYear) {
            fill(colorChoices[i]);
        }
        int xOffset = 0; 
        // Types 5 to 8 form a second column 100 px right, moved up 5 rows: type 5 lands at 105 +
        // 75 - 75 = 105, level with type 0.
        if (i>4) {
            xOffset = 100;
        }
        int yOffset = 0; 
        if (i>4) {
            yOffset = 5*itemSpacing;
        }
        String label = objectNames[i];
        if (!langNL) {
            label = objectNamesEN[i];
        }
        text(label, legendObjectNameX+xOffset, itemStartY + itemSpacing*i-yOffset);
    }
    textAlign(LEFT);
}
 
public void loadSheet() {
    // Fills artworks and the distr counters in row order; each record's stack positions depend on
    // how many earlier rows shared its value.
    reader = new XlsReader( this, "2013_STAD_met_makers.xls" );
    reader.firstRow();
    reader.firstCell();
 
    // read past the header
    String maker = reader.getString();
    // With the nextRow at the top of the loop, this advances twice before the first record is
    // read.
    reader.nextRow();
    int artworkIndex = 0;
 
    while (reader.hasMoreRows()) {
        reader.nextRow();
        // maker
        maker = reader.getString();
        // Loading stops at the first row with an empty maker cell.
        if (maker.length()<1) break;
        // object name
        reader.nextCell();
        String objectName = reader.getString();
        // title 
        reader.nextCell();
        String title = reader.getString();
        // year made 
        reader.nextCell();
        // Cells must follow this order: maker, object name, title, year made, year bought, year
        // born, year died.
        int yearMade = reader.getInt();
        // year bought 
        reader.nextCell();
        int yearBought = reader.getInt();
        // artist born 
        reader.nextCell();
        int artistBorn = reader.getInt();
        // artist died 
        reader.nextCell();
        int artistDied = reader.getInt();
 
        // E.g. made 1990, bought 1995, artist born 1960: artwork age 5, artist age 30 when made,
        // 35 when bought.
        int boughtMinMade = yearBought-yearMade;
        int madeMinBorn = yearMade-artistBorn;
        int boughtMinBorn = yearBought-artistBorn;
        // Starting position is the view-1 goal (artist age at purchase), matching movingTo's
        // initial value.
        float currX = yearBought-artistBorn;
 
        int boughtMinMadeLoc = 0;
        int madeMinBornLoc = 0;
        int boughtMinBornLoc = 0;
        float currY = 0;
        int objectType = 8;
        int objectTypeLoc = 0;
        String objectNameEN = "other";
 
        if (boughtMinMade>-1) {
            // Stack position is the count of earlier rows with the same value plus one: three rows
            // with age 0 get 1, 2 and 3. A negative difference keeps position 0 and is not
            // counted.
            boughtMinMadeLoc = distrBoughtminmade[boughtMinMade]+1;
            distrBoughtminmade[boughtMinMade]++;
        }
        if (madeMinBorn>-1) {
            madeMinBornLoc = distrMademinborn[madeMinBorn]+1;
            distrMademinborn[madeMinBorn]++;
        }
        if (boughtMinBorn>-1) {
            boughtMinBornLoc = distrBoughtminborn[boughtMinBorn]+1;
            currY = distrBoughtminborn[boughtMinBorn]+1;
            distrBoughtminborn[boughtMinBorn]++;
        }
 
        // The last match wins; an unmatched name keeps type 8 and "other".
        for (int k = 0 ; k < objectNames.length ; k++) {
            if (objectName.equals(objectNames[k]) || objectName.equals(objectNamesAlt[k])) {
                objectType = k;
            }
            if (objectName.equals(objectNames[k]) || objectName.equals(objectNamesAlt[k])) {
                objectNameEN = objectNamesEN[k];
            }     
        }
 
        // objectType is only ever 8 or a loop index here, so every record gets a place in a type
        // column.
        if (objectType>-1) {
            objectTypeLoc = distrObjecttype[objectType]+1;
            distrObjecttype[objectType]++;
        } 
        artworks[artworkIndex] = new Artwork(artworkIndex, maker, objectName, title, yearMade, yearBought, artistBorn, artistDied, boughtMinMade, madeMinBorn, boughtMinBorn, boughtMinMadeLoc, madeMinBornLoc, boughtMinBornLoc, currX, currY, objectType, objectTypeLoc, objectNameEN);
 
        artworkIndex++;
    }
}
 
static public void main(String[] passedArgs) {
	// Launch options for PApplet.main; the last entry must match this class's name, and any
	// arguments passed in are appended after it.
	String[] launchArgs = {
		"--full-screen", 
		"--bgcolor=#666666", 
		"--stop-color=#cccccc", 
		"artworks11b_whitelinefix"
	};
	if (passedArgs != null) {
		launchArgs = concat(launchArgs, passedArgs);
	}
	PApplet.main(launchArgs);
}
}

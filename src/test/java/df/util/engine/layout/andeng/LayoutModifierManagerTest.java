/*
 * Builds AndEngine sprites and checks the modifiers that LayoutModifierManager creates from a
 * layout script. The logic row's script has one command per line, and a deeper tab indent nests a
 * line under the seq or par above it; the shape row gives the start position and size. Each test
 * advances the sprite in 0.125 s updates and compares position, rotation, alpha and scale with
 * values traced from each modifier's duration and easing.
 */
package df.util.engine.layout.andeng;

import static org.junit.Assert.assertEquals;

import df.util.engine.layout.LayoutCsvLine;
import df.util.type.CsvMatrix;

import java.io.File;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutModifierManagerTest {

    /**
     * The sprite starts at the row's leftX and topY, with a texture region of the row's width and
     * height.
     */
    private static Sprite newShape(LayoutCsvLine shapeRow) {
        Texture texture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        return new Sprite(shapeRow.leftX, shapeRow.topY, new TextureRegion(texture, 0, 0, shapeRow.width, shapeRow.height));
    }

    /**
     * 0.125 is exact in binary, so 0.5 s gives exactly four updates; a length that is not a
     * multiple of 0.125 would run one extra step.
     */
    private static void advance(Sprite shape, float seconds) {
        for (float t = 0; t < seconds; t += 0.125f) {
            shape.onUpdate(0.125f);
        }
    }

    @Test
    public void layoutScriptMovesRotatesFadesAndScalesTheShapeInSequenceParallelAndLoop() throws Exception {
        // layout_star.csv sits next to this test class on the classpath, and rows are picked by
        // their group column.
        File csv = new File(getClass().getResource("layout_star.csv").toURI());
        CsvMatrix<LayoutCsvLine> matrix = new CsvMatrix<LayoutCsvLine>(LayoutCsvLine.class);
        matrix.loadFromFile(csv.getParent(), csv.getName());
        LayoutCsvLine logicRow = matrix.getCsvLine("group", "/star/[modifier_logic]/");
        LayoutCsvLine shapeRow = matrix.getCsvLine("group", "/star/[modifier_shape]/");

        Sprite shape = newShape(shapeRow);
        // This call gets the loaded matrix; the second test passes null and keeps the whole script
        // in the logic row.
        shape.addShapeModifier(new LayoutModifierManager().createModifier(shape, matrix, shapeRow, logicRow));

        advance(shape, 0.5f); // seq: alpha 0 -> 1 over 1 s
        assertEquals(0.5f, shape.getAlpha(), 1e-4f);
        assertEquals(40f, shape.getX(), 1e-4f);
        advance(shape, 1.5f); // then par: move_x from self (40) to 200 and rot 0 -> 90 over 2 s
        assertEquals(1f, shape.getAlpha(), 1e-4f);
        // At 2 s the par has run 1 s of its 2 s: x = 40 + (200 - 40) * 0.5 = 120 and rotation = 90
        // * 0.5 = 45; y is not animated.
        assertEquals(120f, shape.getX(), 1e-3f);
        assertEquals(45f, shape.getRotation(), 1e-3f);
        assertEquals(50f, shape.getY(), 1e-4f);
        advance(shape, 1.25f); // then loop:2 of scale 1 -> 2 over 0.5 s
        // At 3.25 s the par has ended at 3 s, and the first scale pass is 0.25 s of 0.5 s in: 1 +
        // (2 - 1) * 0.5 = 1.5.
        assertEquals(200f, shape.getX(), 1e-3f);
        assertEquals(90f, shape.getRotation(), 1e-3f);
        assertEquals(1.5f, shape.getScaleX(), 1e-4f);
        advance(shape, 0.5f); // second pass
        // At 3.75 s the second pass is halfway again, and scaleY follows the same modifier as
        // scaleX.
        assertEquals(1.5f, shape.getScaleY(), 1e-4f);
        advance(shape, 0.5f); // two passes done: no third
        // At 4.25 s both passes ended at 4 s, and the scale holds its final 2.
        assertEquals(2f, shape.getScaleX(), 1e-4f);
    }

    @Test
    public void deeperIndentNestsLinesAndEaseNamesPickTheEasing() {
        LayoutCsvLine shapeRow = new LayoutCsvLine();
        shapeRow.leftX = 40;
        shapeRow.topY = 50;
        LayoutCsvLine logicRow = new LayoutCsvLine();
        // At the top level the par block, the unknown jump and move_x run one after another;
        // inside the par, move_y, the nested seq and rot_by run together.
        logicRow.content = "par\n"
                + "\tmove_y:1,self,150,Strong_Out\n"
                + "\tseq\n"
                + "\t\tdelay:0.5\n"
                + "\t\talpha:0.5,1,0,bounce_in\n"
                + "\trot_by:1,90\n"
                + "jump:1,20\n" // unknown: logged and left out
                + "move_x:1,self,0,bo";
        Sprite shape = newShape(shapeRow);
        shape.addShapeModifier(new LayoutModifierManager().createModifier(shape, null, shapeRow, logicRow));

        // At 0.5 s y = 50 + 100 * 0.96875 = 146.875 and rotation = 90 * 0.5 = 45.
        advance(shape, 0.5f);
        assertEquals(50f + 100f * (1f - 0.03125f), shape.getY(), 1e-3f); // strong out: 1 + (p - 1)^5
        assertEquals(1f, shape.getAlpha(), 1e-4f); // still in the delay
        assertEquals(45f, shape.getRotation(), 1e-3f);
        advance(shape, 0.25f);
        // bounce_in at the midpoint is 1 minus bounce out there: 1 - 0.765625 = 0.234375.
        assertEquals(1f - 0.234375f, shape.getAlpha(), 1e-4f); // bounce in at p = 0.5
        advance(shape, 0.25f);
        // At 1 s every branch of the par has finished, so move_x starts only now.
        assertEquals(150f, shape.getY(), 1e-3f);
        assertEquals(0f, shape.getAlpha(), 1e-4f);
        assertEquals(90f, shape.getRotation(), 1e-3f);
        assertEquals(40f, shape.getX(), 1e-4f); // move_x waits for the par
        advance(shape, 0.5f);
        // Half of move_x's 1 s: x = 40 - 40 * 0.765625 = 9.375, with bo choosing bounce out.
        assertEquals(40f - 40f * 0.765625f, shape.getX(), 1e-3f); // bounce out at p = 0.5
    }
}

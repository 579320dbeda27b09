/**
 * Tests of the game's jobs and the rules they rest on, through the stand-in's window: keys are
 * key events to it, and the screen is read from it.
 */
import static org.junit.Assert.*;

import com.nttdocomo.ui.Display;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives swimmer.MainCanvas directly: each test gets a fresh canvas in its own window, fed key
 * events through that window and stepped by calling key_check_and_move, move_enemy or my_draw
 * itself instead of waiting for the game's timer. Only the first test checks the running game,
 * swimmer.gc, which startGame launches once for the whole class, and each fresh canvas borrows
 * that game's loaded images. Screen checks paint the window into a picture and compare single
 * pixels with known colours.
 */
public class swimmerTest {

    /** The water, the band and the placeholder sprites' colours. */
    static final int WATER = 0x2040FF, BAND = 0x5080FF, RIGHT = 0xFFFF00, LEFT = 0xFF00FF;

    /**
     * A new canvas for each test, so positions and key bits never carry over between tests.
     */
    swimmer.MainCanvas c;
    /**
     * The drawing area of this canvas's window: key events are sent to it, and pixels are read
     * from it.
     */
    Component view;

    /** Starts the game as the phone does, and waits for its first frame. */
    @BeforeClass
    public static void startGame() throws Exception {
        new swimmer().start();
        // Waits at most 500 times 10 ms for ani_step to leave 0, which shows that the game has run
        // its first frame.
        for (int i = 0; i < 500 && swimmer.gc.ani_step == 0; i++) {
            Thread.sleep(10);
        }
    }

    /** A canvas made current as start() makes it, with the images that the game loaded. */
    @Before
    public void makeCanvas() {
        c = new swimmer.MainCanvas(new swimmer());
        Display.setCurrent(c);
        Frame[] frames = Frame.getFrames();
        // Takes the last frame from Frame.getFrames(), on the assumption that it is the window
        // setCurrent has just opened.
        view = frames[frames.length - 1].getComponent(0);
        // Reuses the game's images instead of loading them again; initialize and init_enemy then
        // set the starting positions.
        c.image_r = swimmer.gc.image_r;
        c.image_l = swimmer.gc.image_l;
        c.image_coin = swimmer.gc.image_coin;
        c.image_fish_1 = swimmer.gc.image_fish_1;
        c.initialize();
        c.init_enemy();
    }

    void key(int id, int keyCode) {
        // dispatchEvent runs the window's key listener at once, so the keypad bit is set or
        // cleared before the next frame is stepped.
        view.dispatchEvent(new KeyEvent(view, id, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            c.key_check_and_move();
        }
    }

    static int pixel(Component window, int x, int y) {
        // Repaints the window into a fresh 240x240 picture, so each call reads what the screen
        // shows right now.
        BufferedImage shot = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        window.paint(shot.getGraphics());
        // The mask drops the alpha byte that getRGB adds, so results compare directly with the
        // 0xRRGGBB constants.
        return shot.getRGB(x, y) & 0xFFFFFF;
    }

    /** Flies the fish until it spawns again; returns where it was the frame before. */
    int[] flyUntilRespawn() {
        int x, y;
        do {
            x = c.e_x;
            y = c.e_y;
            c.move_enemy();
        } while (Math.max(Math.abs(c.e_x - x), Math.abs(c.e_y - y)) <= 2);
        assertEquals(240, c.e_x);
        return new int[] {x, y};
    }

    @Test
    public void startLoadsTheImagesAndRunsAFrameEvery50ms() throws Exception {
        assertNotNull(swimmer.gc.image_fish_1);
        int step = swimmer.gc.ani_step;
        Thread.sleep(500);
        // Over 500 ms, frames every 50 ms give at least 5 steps.
        assertTrue(swimmer.gc.ani_step - step >= 5);
        assertTrue(swimmer.gc.e_x < 240);
        assertEquals(BAND, pixel(Frame.getFrames()[0].getComponent(0), 120, 10));
    }

    @Test
    public void eachFrameDrawsTheWaterTheBandTheCoinTheFishAndTheSwimmer() {
        c.coin_x = 100;
        c.e_x = 150;
        c.e_y = 100;
        c.my_draw();
        assertEquals(WATER, pixel(view, 120, 230));
        assertEquals(BAND, pixel(view, 120, 39));
        assertEquals(0xFFFFFF, pixel(view, 120, 40));
        assertEquals(WATER, pixel(view, 120, 41));
        assertEquals(0x00FF00, pixel(view, 100, 176));
        assertEquals(0xFF0000, pixel(view, 150, 100));
        assertEquals(RIGHT, pixel(view, 32, 45));
    }

    @Test
    public void aStrokeLiftsFor5FramesThenTheSwimmerSinksFasterTo4() {
        // One 0 press gives -2, then -4 for four frames, then the fall grows by 1 a frame until it
        // holds at 4; starting at 100 keeps the swimmer clear of the top limit at 32.
        int[] moves = {-2, -4, -4, -4, -4, -3, -2, -1, 0, 1, 2, 3, 4, 4};
        c.y_pos = 100;
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_0);
        for (int i = 0; i < moves.length; i++) {
            int y = c.y_pos;
            c.key_check_and_move();
            // Releasing after the first frame shows that a single press the game has seen is
            // enough for the whole stroke.
            key(KeyEvent.KEY_RELEASED, KeyEvent.VK_0);
            assertEquals(moves[i], c.y_pos - y);
        }
    }

    @Test
    public void aHeld0GivesOnePushAndANewPressAnother() {
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_0);
        c.y_pos = 100;
        frames(15);
        assertEquals(4, c.delta_y);
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_0);
        // This frame lets the game see the key go up; without it the new press would look like the
        // same held key.
        frames(1);
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_0);
        frames(1);
        assertEquals(2, c.delta_y);
    }

    @Test
    public void theSwimmerStaysInThePool() {
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_0);
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
        frames(1);
        assertEquals(32, c.y_pos);
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_0);
        frames(20);
        assertEquals(0, c.x_pos);
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT);
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT);
        // At 3 px a frame, 100 frames reach the right limit 224, and the swimmer sinks to the
        // bottom limit, also 224.
        frames(100);
        assertEquals(224, c.y_pos);
        assertEquals(224, c.x_pos);
    }

    @Test
    public void theArrowsSwim3PxAFrameAndTurnTheSwimmer() {
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT);
        frames(1);
        assertEquals(35, c.x_pos);
        assertEquals(1, c.x_dir);
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT);
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
        frames(1);
        assertEquals(32, c.x_pos);
        assertEquals(-1, c.x_dir);
    }

    @Test
    public void theSwimmerIsDrawnFacingItsWay() {
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
        frames(1);
        c.my_draw();
        assertEquals(LEFT, pixel(view, c.x_pos + 8, c.y_pos + 8));
    }

    @Test
    public void theFishSpawnsAt240AndFlies2PxAFrame() {
        assertEquals(240, c.e_x);
        assertTrue(c.e_y >= 32 && c.e_y <= 207);
        c.move_enemy();
        assertEquals(238, c.e_x);
    }

    @Test(timeout = 5000)
    public void theFishFliesAtTheSwimmerAndSpawnsAgainOnceOutOfTheWater() {
        c.y_pos = 150;
        c.init_enemy();
        // The fish steers toward the swimmer: when it reaches the swimmer's x of 32, its y is
        // within 1 of 150, and it keeps flying until its last x is -16.
        while (c.e_x > 32) {
            c.move_enemy();
        }
        assertTrue(Math.abs(c.e_y - 150) <= 1);
        assertEquals(-16, flyUntilRespawn()[0]);

        c.x_pos = 224;
        c.y_pos = 224;
        c.init_enemy();
        while (c.e_y < 224) {
            c.move_enemy();
        }
        assertTrue(Math.abs(c.e_x - 224) <= 1);
        int bottom = flyUntilRespawn()[1];
        assertTrue(bottom == 239 || bottom == 240);

        c.y_pos = 32;
        do {
            c.init_enemy();
        } while (c.e_y <= 48);
        int top = flyUntilRespawn()[1];
        assertTrue(top == 32 || top == 33);
    }

    @Test
    public void theCoinDrifts2PxAFrame() {
        c.my_draw();
        c.my_draw();
        // Two draws move the coin from 240 to 236.
        assertEquals(236, c.coin_x);
    }

    @Test
    public void theCoinComesBackAt224OnceWhollyPastTheLeftEdge() {
        int last;
        do {
            last = c.coin_x;
            c.my_draw();
        } while (c.coin_x < last);
        assertEquals(-16, last);
        assertEquals(224, c.coin_x);
    }
}

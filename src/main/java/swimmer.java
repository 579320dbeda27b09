/*
 * Runs a side-scrolling swim game. start builds the canvas and runs it on its own thread. That
 * thread's run loads the sprite images and places the swimmer, coin and enemy, then every 50 ms
 * reads the keys, moves the swimmer, advances the enemy and redraws. The swimmer rises in short
 * bursts on a key press and sinks otherwise, while the enemy travels in a straight line aimed at
 * where the swimmer was when it spawned. All game state lives in MainCanvas fields shared by these
 * per-tick methods.
 */
import com.nttdocomo.ui.Canvas;
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.IApplication;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;

import java.util.Random;

public class swimmer extends IApplication {

    public static MainCanvas gc;
    static Thread runner;

    /**
    * 起動処理
    */
    public void start() {
        gc = new MainCanvas(this);
        Display.setCurrent(gc);
        // runner executes MainCanvas.run, so loading, game logic and drawing all happen on this
        // thread rather than in start.
        runner = new Thread(gc);
        runner.start();
    }
    
    /**
    * メインのキャンバスクラス
    *<BR>
    */
    static class MainCanvas extends Canvas implements Runnable
    {
        private final swimmer app;
        Random rand = new Random(System.currentTimeMillis());

        /**
         * Six slots hold three frames, each stored twice, so indexing with ani_step % 6 shows each
         * frame for two ticks.
         */
        Image image_r[] = new Image[6];
        Image image_l[] = new Image[6];
        int ani_step = 0;
        Image image_coin;
        Image image_fish_1;
        Graphics gr;
        int y_pos, delta_y, up_time, x_dir, x_pos, delta_x, old_val;
        /**
         * Enemy position (e_x, e_y), per-step direction (e_vx, e_vy), absolute distances to its
         * target (e_dx, e_dy) and the running error term e_diff of a Bresenham-style line walk.
         */
        int e_x, e_y, e_dx, e_dy, e_vx, e_vy, e_diff, coin_x, coin_y;


        /**
        * コンストラクタ
        */
        public MainCanvas(swimmer the_app) {
            this.app = the_app;
            gr = this.getGraphics();
        }
        /**
        * 初期化
        */
        public void initialize () {									//初期化
            x_dir = 1;
            x_pos = 32;
            y_pos = 32;
            e_x = 240;
            e_y = 112;
            coin_x = 240;
            coin_y = 176;
            // lock and unlock(true) bracket the drawing so the finished frame is pushed to the
            // screen in one go.
            gr.lock();
            gr.setColor(Graphics.getColorOfName(1));	//フィールド描画
            gr.fillRect(0, 0, this.getWidth(), this.getHeight());
            gr.unlock(true);

        }
        /**
        * メインのループ処理
        */
        public void run() {
        	MediaImage mi;											//画像読み込み
        	// Any load failure is swallowed, leaving the remaining image slots null.
        	try{
            mi = MediaManager.getImage("resource:///swimmer_r1.gif");
            mi.use();
            image_r[0] = mi.getImage();
            mi = MediaManager.getImage("resource:///swimmer_r1.gif");
            mi.use();
            image_r[1] = mi.getImage();
            mi = MediaManager.getImage("resource:///swimmer_r2.gif");
            mi.use();
            image_r[2] = mi.getImage();
            mi = MediaManager.getImage("resource:///swimmer_r2.gif");
            mi.use();
            image_r[3] = mi.getImage();
            mi = MediaManager.getImage("resource:///swimmer_r3.gif");
            mi.use();
            image_r[4] = mi.getImage();
            mi = MediaManager.getImage("resource:///swimmer_r3.gif");
            mi.use();
            image_r[5] = mi.getImage();
            mi = MediaManager.getImage("resource:///swimmer_l1.gif");
            mi.use();
            image_l[0] = mi.getImage();
            mi = MediaManager.getImage("resource:///swimmer_l1.gif");
            mi.use();
            image_l[1] = mi.getImage();
            mi = MediaManager.getImage("resource:///swimmer_l2.gif");
            mi.use();
            image_l[2] = mi.getImage();
            mi = MediaManager.getImage("resource:///swimmer_l2.gif");
            mi.use();
            image_l[3] = mi.getImage();
            mi = MediaManager.getImage("resource:///swimmer_l3.gif");
            mi.use();
            image_l[4] = mi.getImage();
            mi = MediaManager.getImage("resource:///swimmer_l3.gif");
            mi.use();
            image_l[5] = mi.getImage();
            mi = MediaManager.getImage("resource:///coin.gif");
            mi.use();
            image_coin = mi.getImage();
            mi = MediaManager.getImage("resource:///bullet.gif");
            mi.use();
            image_fish_1 = mi.getImage();
        	}catch(Exception e){}

        	// initialize must run first because init_enemy aims at x_pos and y_pos, which
        	// initialize sets.
        	initialize();
        	init_enemy();

            while(true) {
            try {
            	Thread.sleep(50);
            }catch(Exception e) {}
            key_check_and_move();
            move_enemy();
            my_draw();
            }
        }
    	/**
        * ペイント処理
    	*/
        public void paint(Graphics g) {

        }
        /**
        * 描画処理
        */
        public void my_draw() {
        	gr.lock();
            gr.setColor(Graphics.getColorOfRGB(32, 64, 255));
            gr.fillRect(0, 0, this.getWidth(), this.getHeight());	//フィールド描画
            gr.setColor(Graphics.getColorOfRGB(80, 128, 255));
            gr.fillRect(0, 0, this.getWidth(), 40);
            gr.setColor(Graphics.getColorOfRGB(255, 255, 255));
            gr.drawLine(0, 40, this.getWidth(), 40);
            gr.drawImage(image_coin, coin_x, coin_y);
            // The coin moves 2 pixels left per frame. Once its 16-pixel width is fully past the
            // left edge (coin_x at -17 or less), it reappears at x 224, and its y never changes.
            coin_x--;
            coin_x--;
            if(coin_x + 16 < 0) {
            	coin_x = 224;
            }
            gr.drawImage(image_fish_1, e_x, e_y);
            if(x_dir == 1) {
                gr.drawImage(image_r[ani_step % 6], x_pos, y_pos);
            }
            else {
                gr.drawImage(image_l[ani_step % 6], x_pos, y_pos);
            }
            ani_step++;


            gr.unlock(true);
        }
        /**
        * キー処理と動かす処理
        */
        public void key_check_and_move() {
            int keyValue;

            keyValue = getKeypadState();
            if(0 != (keyValue & 1)) {				//0キー
                // old_val makes the press edge-triggered: holding the key starts only one 5-tick
                // rise, and the key must be released before another rise can begin.
                if(old_val == 0) {
                	up_time = 5;
                	old_val = 1;
                }
            }
            else {
                old_val = 0;
            }
            // During a rise, delta_y drops by 2 per tick to a floor of -4. From rest this gives
            // -2, -4, -4, -4, -4, after which gravity adds 1 per tick up to a sinking speed of 4.
            if(up_time > 0) {
            	delta_y -= 2;
            	if(delta_y < -4) {
            		delta_y = -4;
            	}
            	up_time--;
            }
            else {
            	delta_y++;
            	if(delta_y > 4) {
            		delta_y = 4;
            	}
            }
            delta_x = 0;
            // Right is tested first, so with both keys held the swimmer goes right. With neither
            // held, the horizontal speed is zero this tick.
            if(0 != (keyValue & 0x40000)) {			//右キー
            	x_dir = 1;
            	delta_x = 3;
            }
            else if(0 != (keyValue & 0x10000)) {	//左キー
            	x_dir = -1;
            	delta_x = -3;
            }
            y_pos += delta_y;
            x_pos += delta_x;
            // Clamps the 16-pixel sprite to y 32..224 and x 0..224 of a 240-pixel field, zeroing
            // the speed on contact.
            if(y_pos < 32) {
            	y_pos = 32;
            	delta_y = 0;
            }
            if(y_pos + 16 >= 240) {
            	y_pos = 224;
            	delta_y = 0;
            }
            if(x_pos <= 0) {
            	x_pos = 0;
            	delta_x = 0;
            }
            if(x_pos + 16 >= 240) {
            	x_pos = 224;
            	delta_x = 0;
            }
        }

        public void init_enemy() {
        	e_x = 240;
        	// nextInt() % 176 lies in -175..175, so after abs and the offset e_y falls in 32..207.
        	e_y = rand.nextInt() % 176;
        	e_y = Math.abs(e_y);
        	e_y += 32;
        	e_vx = -1;
        	// The vertical direction points toward the swimmer; when both are on the same row it
        	// goes up.
        	if(y_pos > e_y) e_vy = 1;
        	else e_vy = -1;
        	if(x_pos >= e_x) e_dx = x_pos - e_x;
        	else e_dx = e_x - x_pos;
        	if(y_pos >= e_y) e_dy = y_pos - e_y;
        	else e_dy = e_y - y_pos;
        	// Half the longer distance seeds the error term so the minor-axis steps fall midway
        	// between major-axis steps, as in Bresenham's line algorithm.
        	if(e_dx >= e_dy) e_diff = e_dx / 2;
        	else e_diff = e_dy / 2;
        }
        public void move_enemy() {
        	int i;
        	// Takes two line steps per tick, each along the major axis. The minor coordinate
        	// advances whenever e_diff reaches the major distance. For example, with e_dx 200,
        	// e_dy 50 and e_diff 100, y moves after the second x step and then once every 4 x
        	// steps.
        	for (i = 0;i < 2;i++) {
    		    if(e_dx >= e_dy) {
    	        	e_x += e_vx;
    	        	e_diff += e_dy;
    	        	if(e_diff >= e_dx) {
    	        		e_diff -= e_dx;
    	        		e_y += e_vy;
    	        	}
    		    }
    		    else {
    	        	e_y += e_vy;
    	        	e_diff += e_dx;
    	        	if(e_diff >= e_dy) {
    	        		e_diff -= e_dy;
    	        		e_x += e_vx;
    	        	}
    		    }
        	}
        	// A new enemy spawns when this one rises above y 32, passes fully off the left edge,
        	// or drops below y 240.
        	if(e_y < 32) {
        		init_enemy();
        	}
        	if(e_x + 16 < 0) {
        		init_enemy();
        	}
        	if(e_y > 240) {
        		init_enemy();
        	}
        }
    }
}

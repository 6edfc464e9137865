/*
 * Plays and stops the game's sounds through a lazily created singleton. All clips are static
 * fields, so they are loaded from internal files once, at class initialisation, no matter how many
 * instances exist. Game music, engine and accelerate loop, while the others play once. Each stop
 * method checks isPlaying first, and stopAllMusic stops only accelerate, crash, engine and game
 * music, leaving horn and brake alone.
 */
package Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {

    public static SoundManager instance = null;
    static Music music = Gdx.audio.newMusic(Gdx.files.internal("sounds/music.mp3"));
    static Music crash = Gdx.audio.newMusic(Gdx.files.internal("sounds/crash.mp3"));
    static Music engine = Gdx.audio.newMusic(Gdx.files.internal("sounds/engine.mp3"));
    static Music accelerate = Gdx.audio.newMusic(Gdx.files.internal("sounds/accelerate.mp3"));
    /**
     * The only clip loaded as a Sound rather than Music, so coin pickups can be played at a given
     * volume and overlap one another.
     */
    static Sound coin = Gdx.audio.newSound(Gdx.files.internal("sounds/coin.mp3"));
    static Music horn = Gdx.audio.newMusic(Gdx.files.internal("sounds/horn.mp3"));
    static Music brake = Gdx.audio.newMusic(Gdx.files.internal("sounds/brake.mp3"));


    /**
     * The instance is created on the first call and reused afterwards; it holds no state of its
     * own, since every clip is static.
     */
    public static SoundManager getInstance(){
        if (instance == null)
            instance = new SoundManager();
        return instance;
    }

    public void playGameMusic(){
            music.setLooping(true);
            music.play();
    }   public void stopGameMusic(){

        if (music.isPlaying())
        music.stop();
    }

    public void playCrash(){
        crash.play();
    }
    public void stopCrash(){
        if (crash.isPlaying())
            crash.stop();
    }
    public void playEngine(){
        engine.setLooping(true);
        engine.play();
    }
    public void stopEngine(){
        if (engine.isPlaying())
            engine.stop();
    }
    public void playAccelerate(){
        accelerate.setLooping(true);
        accelerate.play();
    }   public void playCoin(){
        // Plays the coin sound at half volume.
        coin.play(0.5f);
    }
    public void stopAccelerate(){
        if (accelerate.isPlaying())
            accelerate.stop();
    }

    /**
     * Horn and brake are not stopped here; use stopHorn and stopBrake for those.
     */
    public void stopAllMusic(){
        stopAccelerate();
        stopCrash();
        stopEngine();
        stopGameMusic();
    }
    public void playHorn(){
        horn.play();
    }
    public void stopHorn(){
        if (horn.isPlaying())
            horn.stop();
    }
    public void playBrake(){
        brake.play();
    }
    public void stopBrake(){
        if (brake.isPlaying())
            brake.stop();
    }
}

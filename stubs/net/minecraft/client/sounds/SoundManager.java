// Stand-in for Minecraft's SoundManager: the sounds playing; tickable ones tick until they stop, then go.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {

    /** What is playing now: what a player would hear. */
    public final List<SoundInstance> playing = new ArrayList<>();

    public void play(SoundInstance son) { playing.add(son); }

    public boolean isActive(SoundInstance son) { return playing.contains(son); }

    public void tick() {
        for (SoundInstance son : List.copyOf(playing)) {
            if (son instanceof TickableSoundInstance t) {
                t.tick();
                if (t.isStopped()) {
                    playing.remove(son);
                }
            }
        }
    }
}

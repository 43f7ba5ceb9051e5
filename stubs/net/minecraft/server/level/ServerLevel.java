// Stand-in for Minecraft: a level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

public class ServerLevel {
    public final List<ServerPlayer> players = new ArrayList<>();
    public long dayTime;
    public boolean raining, thundering;

    public void setDayTime(long time) { dayTime = time; }

    // This level does not tick, so the two durations are not counted down.
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }
}

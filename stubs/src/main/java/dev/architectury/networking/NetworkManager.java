// Stand-in for Architectury's NetworkManager. The single-player client and its integrated server
// share one player, so sendToServer hands the packet straight to the server's receiver, and a
// queued task runs at once.
package dev.architectury.networking;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    /** Host: the receivers of client-to-server packets. */
    public static final Map<ResourceLocation, NetworkReceiver> C2S_RECEIVERS = new LinkedHashMap<>();

    private NetworkManager() {
    }

    public enum Side {
        S2C, C2S
    }

    public interface NetworkReceiver {
        void receive(FriendlyByteBuf buf, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable task);
    }

    public static void registerReceiver(Side side, ResourceLocation id, NetworkReceiver receiver) {
        if (side != Side.C2S) throw new UnsupportedOperationException("The stand-in has no server-to-client packets");
        C2S_RECEIVERS.put(id, receiver);
    }

    public static void sendToServer(ResourceLocation id, FriendlyByteBuf buf) {
        Player player = Minecraft.getInstance().f_91074_;
        C2S_RECEIVERS.get(id).receive(buf, new PacketContext() {
            @Override
            public Player getPlayer() {
                return player;
            }

            @Override
            public void queue(Runnable task) {
                // Runs the task at once; Architectury hands it to the game thread to run later.
                task.run();
            }
        });
    }
}

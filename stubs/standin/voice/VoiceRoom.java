// Stand-in for the live voice engine behind the rooms and calls (a device-like host that no registry serves): it joins
// one room by id, leaves it, and tells its one listener when a user in the room starts or stops speaking. speak() is the
// other side of the wire, through which a run makes a user in the room speak or fall silent. No sound is captured or played.
package standin.voice;

public class VoiceRoom {

    public interface Listener {
        void onSpeaking(long userId, boolean speaking);
    }

    private static int roomId; // 0: in no room
    private static Listener listener;

    public static void join(int id, Listener speakingListener) {
        roomId = id;
        listener = speakingListener;
    }

    /** Leaves the room; false when in none. */
    public static boolean leave() {
        boolean inRoom = roomId != 0;
        roomId = 0;
        listener = null;
        return inRoom;
    }

    /** The other side: user userId in room id starts (true) or stops speaking. */
    public static void speak(int id, long userId, boolean speaking) {
        if (id == roomId && listener != null) {
            listener.onSpeaking(userId, speaking);
        }
    }
}

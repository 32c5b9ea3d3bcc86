package app.novel.reader.ad.video.vv.player.api;

// Marker interface with no members.
public interface TailAdClickable {

}

/*
 * Plain data holder for one video entry: an int id and five strings, each set and read through its
 * own accessor pair with no checks. Any field stays at its default (0 or null) until its setter
 * runs.
 */
package vn.renritia.model;

/*
 * 動画
 * */
public class Video {
	private int id;
	private String title;
	/**
	 * videoID is a separate string from the numeric id; nothing here links the two or checks
	 * either one.
	 */
	private String videoID;
	private String detailVideo;
	private String published;
	private String thumbnail;

	public int getId() {
		return id;
	}

	public void setId(int _id) {
		this.id = _id;
	}

	public void setTitle(String _title) {
		this.title = _title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setVideoID(String _videoID) {
		this.videoID = _videoID;
	}

	public String getVideoID() {
		return this.videoID;
	}

	public void setDetailVideo(String _detailVideo) {
		this.detailVideo = _detailVideo;
	}

	public String getDetailVideo() {
		return this.detailVideo;
	}

	public void setPublished(String _published) {
		this.published = _published;
	}

	public String getPublished() {
		return this.published;
	}

	public void setThumbnail(String _thumbnail) {
		this.thumbnail = _thumbnail;
	}

	public String getThumbnail() {
		return this.thumbnail;
	}
}

/*
 * Holds the content of a post: text, an id, one image and a list of images, a video, reply-chain
 * handles, repost type, social object type and targeting profile. Each field is set and read on
 * its own. No method keeps the single image and the image list in step.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.models.impl.MessageVideo;
import com.lorrezo.android.models.impl.PostType;
import com.lorrezo.android.models.impl.PublishingSocialImage;

import java.util.ArrayList;
import java.util.List;

public class Content {

	/**
	 * A boxed Long, so an unset id is null, not 0.
	 */
	private Long                     id;
	private PublishingSocialImage  image;
	private List<PublishingSocialImage>  images;
	/**
	 * Starts as an empty ArrayList, so the getter returns a list that is safe to iterate unless a
	 * setter has replaced it with null.
	 */
	private List<String>             replyChainHandles = new ArrayList<>();
	private PostType                 repostType;
	private SocialObjectType               socialObjectType;
	private TargetingProfileDto      targetingProfile;
	private String                   text;
	private MessageVideo               video;

	public Long getId() {
		return id;
	}

	public PublishingSocialImage getImage() {
		return image;
	}

	public List<PublishingSocialImage> getImages() {
		return images;
	}

	public List<String> getReplyChainHandles() {
		return replyChainHandles;
	}

	public PostType getRepostType() {
		return repostType;
	}

	public SocialObjectType getSocialObjectType() {
		return socialObjectType;
	}

	public TargetingProfileDto getTargetingProfile() {
		return targetingProfile;
	}

	public String getText() {
		return text;
	}

	public MessageVideo getVideo() {
		return video;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImage(PublishingSocialImage image) {
		this.image = image;
	}

	public void setImages(List<PublishingSocialImage> images) {
		this.images = images;
	}

	public void setReplyChainHandles(List<String> replyChainHandles) {
		this.replyChainHandles = replyChainHandles;
	}

	public void setRepostType(PostType repostType) {
		this.repostType = repostType;
	}

	public void setSocialObjectType(SocialObjectType socialObjectType) {
		this.socialObjectType = socialObjectType;
	}

	public void setTargetingProfile(TargetingProfileDto targetingProfile) {
		this.targetingProfile = targetingProfile;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setVideo(MessageVideo video) {
		this.video = video;
	}

	@Override
	public String toString() {
		return "Content{" +
				"text='" + text + '\'' +
				'}';
	}
}

/*
 * Lifecycle shared by the stream item parts: bind, unbind, recycle, plus a Long tag.
 */
package stream.ui;

public interface StreamItemView2 {

	void bind();

	void unbind();

	void recycle();

	void setTag(Long tag);
}

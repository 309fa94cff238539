/*
 * Creates animations for the start, end and offset of a trim path, registers them with the owning
 * layer, and passes every change in them to its own listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements Content, AnimatableValue.AnimationListener {
  public final String name;
  public final boolean hidden;
  /**
   * Each entry is notified, in insertion order, whenever start, end or offset changes.
   */
  public final List<AnimatableValue.AnimationListener> listeners = new ArrayList<>();
  public final ShapeTrimPath.TrimPathType type;
  public final AnimatableValue<?, Float> start;
  public final AnimatableValue<?, Float> end;
  public final AnimatableValue<?, Float> offset;

  public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
    this.name = trimPath.name;
    this.hidden = trimPath.hidden;
    this.type = trimPath.getType();

    this.start = trimPath.start.createAnimation();
    this.end = trimPath.end.createAnimation();
    this.offset = trimPath.offset.createAnimation();

    layer.addAnimation(start);
    layer.addAnimation(end);
    layer.addAnimation(offset);

    // Registering on all three animations is what makes onValueChanged fire.
    this.start.listeners.add(this);
    this.end.listeners.add(this);
    this.offset.listeners.add(this);
  }

  @Override public void onValueChanged() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  /**
   * Does nothing: trim content neither reads nor changes its neighbouring contents.
   */
  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {

  }

  @Override public String getName() {
    return name;
  }

  public ShapeTrimPath.TrimPathType getType() {
    return type;
  }
}

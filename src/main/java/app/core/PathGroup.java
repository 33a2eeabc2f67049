/*
 * Builds one path from the child contents it absorbs, combined by the mode in its
 * MergePathsConfig. absorbContents must run first: it takes the Content items that precede this
 * group in a shared list, removing them there and adding them to its own list. getPath resets and
 * rebuilds resultPath on each call, either appending every child path for MERGE or applying a
 * boolean path operation of the first content against the rest; a hidden config gives an empty
 * path.
 */
package app.core;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * This is smart to chain together groups of paths according to their MergePathsMode.
 * As we encounter groups of paths, we apply the MergePathsMode to them.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class PathGroup implements Content, PathContent {
  public final Path firstPath = new Path();
  public final Path remainingPaths = new Path();
  public final Path resultPath = new Path();
  public final List<Content> contents = new ArrayList<>();
  public final MergePathsConfig mergeConfig;
  public final String name;

  public PathGroup(MergePathsConfig mergeConfig) {
    name = mergeConfig.getName();
    this.mergeConfig = mergeConfig;
  }

  public final void addContentPaths() {
    for (int i = 0; i < contents.size(); i++) {
      resultPath.addPath(contents.get(i).getPath());
    }
  }

  @Override
  public void setContents(List<Content2> contentsBefore, List<Content2> contentsAfter) {
    for (int i = 0; i < contents.size(); i++) {
      contents.get(i).setContents(contentsBefore, contentsAfter);
    }
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public final void applyOp(Path.Op op) {
    remainingPaths.reset();
    firstPath.reset();

    // Fills remainingPaths from the last content down to index 1; index 0 alone becomes firstPath,
    // so contents must be non-empty. A TransformableGroup contributes each child path after
    // applying the group's transformation.
    for (int i = contents.size() - 1; i >= 1; i--) {
      Content content = contents.get(i);

      if (content instanceof TransformableGroup) {
        TransformableGroup pathGroup = (TransformableGroup) content;
        List<Content> pathContents = pathGroup.getChildren();

        for (int j = pathContents.size() - 1; j >= 0; j--) {
          Path path = pathContents.get(j).getPath();
          path.transform(pathGroup.getTransformation());
          remainingPaths.addPath(path);
        }
      } else {
        remainingPaths.addPath(content.getPath());
      }
    }
    Content content = contents.get(0);
    if (content instanceof TransformableGroup) {
      TransformableGroup pathGroup = (TransformableGroup) content;
      List<Content> pathContents = pathGroup.getChildren();
      for (int j = 0; j < pathContents.size(); j++) {
        Path path = pathContents.get(j).getPath();
        path.transform(pathGroup.getTransformation());
        firstPath.addPath(path);
      }
    } else {
      firstPath.set(content.getPath());
    }

    // The result is firstPath op remainingPaths; for SUBTRACT, REVERSE_DIFFERENCE leaves
    // remainingPaths with firstPath cut out.
    resultPath.op(firstPath, remainingPaths, op);
  }

  @Override
  public void absorbContents(ListIterator<Content2> iterator) {
    // Steps backward until this group itself has been returned, so the next previous() yields the
    // item just before it.
    while (iterator.hasPrevious() && iterator.previous() != this) {
      // Do nothing
    }

    while (iterator.hasPrevious()) {
      Content2 content = iterator.previous();
      if (content instanceof Content) {
        // Items are added nearest-first, so index 0 is the content directly before this group and
        // is the one applyOp treats as firstPath.
        contents.add((Content) content);
        iterator.remove();
      }
    }
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Path getPath() {
    resultPath.reset();

    if (mergeConfig.isHidden()) {
      return resultPath;
    }

    switch (mergeConfig.getMode()) {
      case MERGE:
        addContentPaths();
        break;
      case ADD:
        applyOp(Path.Op.UNION);
        break;
      case SUBTRACT:
        applyOp(Path.Op.REVERSE_DIFFERENCE);
        break;
      case INTERSECT:
        applyOp(Path.Op.INTERSECT);
        break;
      case EXCLUDE_INTERSECTIONS:
        applyOp(Path.Op.XOR);
        break;
      default:
        break;
    }

    return resultPath;
  }
}

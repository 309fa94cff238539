package unnamed;

/** The bezier data of a path. */
public class PathShape {
}

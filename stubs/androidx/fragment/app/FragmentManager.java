// Stand-in for androidx.fragment (FragmentManager), which is not served here: the project uses it as a type.
package androidx.fragment.app;

public class FragmentManager {
}

/*
 * Reports the target loader: getCurrentTarget always returns the constant string forge.
 */
package architectury_inject_reshapes_common_9f754f898da44d5ca1d6731e112d3491_64e92c5bf135139beed59a9ccbbbca9d29e391bf4232a6f46a8260a8366c5bb0reshapescommon101template1201devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}

// Stand-in for Curios' API entry point, reached by the mod through reflection.
package top.theillusivec4.curios.api;

public final class CuriosApi {
    private static final CuriosHelper HELPER = new CuriosHelper();

    private CuriosApi() {
    }

    public static CuriosHelper getCuriosHelper() {
        return HELPER;
    }
}

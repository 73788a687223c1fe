package base.app.util.common;

/**
 * The prompt shown for each face action code of a recording's action list.
 */
public final class ActionNames {

    public static String getActionName(String action) {
        switch (action) {
            case "blink":
                return "眨眼";
            case "mouth":
                return "张嘴";
            case "nod":
                return "点头";
            case "shake":
                return "摇头";
            default:
                return action;
        }
    }
}

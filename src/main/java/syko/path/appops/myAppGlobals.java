/*
 * Keeps one static position, default 0, that AppDetail reads to choose its theme.
 */
package syko.path.appops;

public class myAppGlobals {
    public static int position;

    public static int getPosition(){
        return position;
    }

    public static void setPosition(int position){
        myAppGlobals.position = position;
    }
}

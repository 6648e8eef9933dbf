/*
 * Resolves a named resource in the app's own package to its id, choosing the resource type by
 * index.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public class ResourceHelper {
    public static final String[] resourceTypes = new String[] {"anim", "array", "attr", "bool", "color", "dimen", "drawable", "id", "integer", "layout", "raw", "string", "style", "styleable", "xml"};

    public static int getResourceId(Context context, String name, int id) {
        Resources resources = context.getResources();
        // For example, index 11 picks "string"; an index outside 0 to 14 throws, and a null
        // Resources gives 0.
        return resources != null ? resources.getIdentifier(name, resourceTypes[id], context.getPackageName()) : 0;
    }
}

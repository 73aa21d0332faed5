package reactivefunctions;

import functions.Functions;

/** functions.Functions under the URL-edit presenter's name. */
public final class ObserverFunctions extends Functions {
    private ObserverFunctions() {
    }
}

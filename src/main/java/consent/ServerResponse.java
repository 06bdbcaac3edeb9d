/*
 * Plain data with public fields. The two collections start as empty ArrayLists, so a fresh
 * response can be iterated without null checks.
 */
package consent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The consent server's answer, as ResponseProcessor reads it.
 */
public final class ServerResponse {
    public int status;
    public String errorMessage;
    public String token;
    public String ownerId;
    public Collection consentStates = new ArrayList();
    public List keyOperations = new ArrayList();
}

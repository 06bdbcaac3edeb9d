/*
 * Turns a server response into a ConsentResult in a fixed order. It maps the response status to a
 * result status or throws, saves the consent states to the controller's storage, and applies each
 * key operation to the controller's preferences. It then returns the status with a ConsentRequest
 * built from the owner id and token, or null when there is no token. An error status throws before
 * anything is saved.
 */
package consent;

import java.util.HashSet;
import java.util.List;

final class ResponseProcessor {
    private final ConsentController controller;
    private final ServerResponse response;
    private int status = 0;

    ResponseProcessor(ConsentController controller, ServerResponse response) {
        this.controller = controller;
        this.response = response;
    }

    final ConsentResult buildResult() throws ConsentException {
        int responseStatus = this.response.status;
        // a zero status is not a valid value
        if (responseStatus == 0) {
            throw null;
        }
        // Status 2, 3 or 4 gives result 3, status 5 gives 2, and status 6 gives 1; for example,
        // status 5 switches on 4 and sets 2. Statuses 7 and 8 throw with codes 1 and 3, and any
        // other status is an invalid response.
        switch (responseStatus - 1) {
            case 1:
            case 2:
            case 3:
                this.status = 3;
                break;
            case 4:
                this.status = 2;
                break;
            case 5:
                this.status = 1;
                break;
            case 6: {
                String errorMessage = String.valueOf(this.response.errorMessage);
                throw new ConsentException(errorMessage.length() != 0 ? "Invalid response from server: ".concat(errorMessage) : new String("Invalid response from server: "), 1);
            }
            case 7: {
                String errorMessage = String.valueOf(this.response.errorMessage);
                throw new ConsentException(errorMessage.length() != 0 ? "Publisher misconfiguration: ".concat(errorMessage) : new String("Publisher misconfiguration: "), 3);
            }
            default:
                throw new ConsentException("Invalid response from server.", 1);
        }
        String token = this.response.token;
        ConsentRequest request = token == null ? null : new ConsentRequest(this.response.ownerId, token);
        this.controller.getStorage().saveStates(new HashSet(this.response.consentStates));
        // Operation type 2 writes and type 3 clears; other non-zero types are skipped. Each write
        // stores the controller's timestamp, not a value from the response.
        for (KeyOperation keyOperation : (List<KeyOperation>) this.response.keyOperations) {
            int operationType = keyOperation.type;
            int typeIndex = operationType - 1;
            if (operationType != 0) {
                String operation = null;
                switch (typeIndex) {
                    case 1:
                        operation = "write";
                        break;
                    case 2:
                        operation = "clear";
                        break;
                    default:
                        break;
                }
                if (operation != null) {
                    this.controller.getPreferences().applyKeyOperation(operation, keyOperation.key, this.controller.getTimestamp());
                }
            } else {
                throw null;
            }
        }
        return new ConsentResult(this.status, request);
    }
}

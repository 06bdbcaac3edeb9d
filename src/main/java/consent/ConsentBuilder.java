/*
 * Builds a ConsentInfo once a ConsentRequest has been passed to setRequest.
 */
package consent;

public interface ConsentBuilder {
    ConsentInfo build();

    PreferenceEditorManager setRequest(ConsentRequest consentRequest);
}

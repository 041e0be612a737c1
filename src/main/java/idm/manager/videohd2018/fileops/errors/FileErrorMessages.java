package idm.manager.videohd2018.fileops.errors;

/**
 * Texts of the file operation errors. Each is a format string that takes one argument (the name
 * for uniqueNameErrorMessage, a path for the others), except unknownErrorMessage, which is plain.
 */
public interface FileErrorMessages {

    /**
     * Takes the name, not a path like the messages below.
     */
    String uniqueNameErrorMessage();

    String sourceMissingMessage();

    String destinationExistsMessage();

    String sourceReadOnlyMessage();

    String destinationReadOnlyMessage();

    /**
     * Not a format string; show it as it stands.
     */
    String unknownErrorMessage();
}

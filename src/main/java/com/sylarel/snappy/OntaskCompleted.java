package com.sylarel.snappy;

/**
 * Receives the result of a background task, such as "true" or "false" from FileDownloader.
 */
public interface OntaskCompleted {
    void SyntaskResult(String result);
}

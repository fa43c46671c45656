/** Stand-in for a renamed Google UMP internal (the consent client); plain. */
package consentcore;

public class ConsentClient {
}

/* Stand-in for kotlinx-serialization's JSON builder under its renamed name (jsonconfig.JsonSettingsBuilder): the class discriminator option. */
package jsonconfig;

public class JsonSettingsBuilder {
    private String classDiscriminator = "type";

    public String getClassDiscriminator() {
        return classDiscriminator;
    }

    public void setClassDiscriminator(String value) {
        classDiscriminator = value;
    }
}

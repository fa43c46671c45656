/** Stand-in for a kotlin-reflect internal (renamed): the annotation-target enum (entries are looked up by name). */
package ii;

public enum m_2 {
}

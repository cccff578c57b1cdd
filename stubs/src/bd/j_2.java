// Stand-in for DanmakuFlameMaster (not served; name as the code uses it): the spanned-text cache
// stuffer (drawing is not rebuilt).
package bd;

public class j_2 {
}

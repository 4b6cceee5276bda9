/*
 * Swaps a few accented capitals in a team name for lowercase letters; null is returned unchanged.
 */
package drarerel.test.util;

public class StringManager {
	public static String getEquipe(String equipe) {
		if (equipe != null) {
			equipe = equipe.replaceAll("È","e");
			equipe = equipe.replaceAll("À","a");		
			equipe = equipe.replaceAll("Á","ç");			
			equipe = equipe.replaceAll("Ë","e");					
		}
		return equipe;
	}
}

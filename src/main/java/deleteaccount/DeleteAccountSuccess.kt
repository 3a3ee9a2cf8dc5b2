/*
 * Success page value holding a deleteAfter string; equality and hash code depend on that string
 * alone, and toString prints Success(deleteAfter=...).
 */
package deleteaccount

class DeleteAccountSuccess(val deleteAfter: String) : DeleteAccountPage {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteAccountSuccess) return false
        
        if (deleteAfter != other.deleteAfter) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        return deleteAfter.hashCode()
    }
    
    override fun toString(): String {
        return "Success(deleteAfter=$deleteAfter)"
    }
}
